// Stand-in for the class basemod.interfaces.EditStringsSubscriber (only the member lorbeDex uses).
package basemod.interfaces;

public interface EditStringsSubscriber extends ISubscriber {
    void receiveEditStrings();
}
