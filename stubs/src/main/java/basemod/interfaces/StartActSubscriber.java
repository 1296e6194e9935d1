// Stand-in for the class basemod.interfaces.StartActSubscriber (only the member lorbeDex uses).
package basemod.interfaces;

public interface StartActSubscriber extends ISubscriber {
    void receiveStartAct();
}
