// Stand-in for the Tapsell ad SDK: the answers to an ad request.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {

    public abstract void onAdAvailable(TapsellAd ad);

    public abstract void onError(String error);

    public abstract void onNoAdAvailable();

    public abstract void onNoNetwork();

    public abstract void onExpiring(TapsellAd ad);
}
