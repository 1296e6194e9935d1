// Stand-in for the class basemod.interfaces.StartGameSubscriber (only the member lorbeDex uses).
package basemod.interfaces;

public interface StartGameSubscriber extends ISubscriber {
    void receiveStartGame();
}
