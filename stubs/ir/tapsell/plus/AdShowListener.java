// Stand-in for the Tapsell Plus ad SDK: the events of a shown ad.
package ir.tapsell.plus;

public abstract class AdShowListener {

    public abstract void onOpened();

    public abstract void onClosed();

    public abstract void onRewarded();

    public abstract void onError(String message);
}
