// Stand-in for the Tapsell ad SDK: the events of a shown ad.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {

    public abstract void onOpened(TapsellAd ad);

    public abstract void onClosed(TapsellAd ad);
}
