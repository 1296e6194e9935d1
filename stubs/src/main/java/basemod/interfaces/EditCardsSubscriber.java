// Stand-in for the class basemod.interfaces.EditCardsSubscriber (only the member lorbeDex uses).
package basemod.interfaces;

public interface EditCardsSubscriber extends ISubscriber {
    void receiveEditCards();
}
