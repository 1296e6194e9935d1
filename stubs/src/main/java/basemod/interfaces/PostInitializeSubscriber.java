// Stand-in for the class basemod.interfaces.PostInitializeSubscriber (only the member lorbeDex uses).
package basemod.interfaces;

public interface PostInitializeSubscriber extends ISubscriber {
    void receivePostInitialize();
}
