// Stand-in for the class basemod.interfaces.ISubscriber: common type of every BaseMod subscriber.
package basemod.interfaces;

public interface ISubscriber {
}
