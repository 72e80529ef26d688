// Stand-in for the Tapsell ad SDK, which no registry serves: an ad network with no ad to give.
package ir.tapsell.sdk;

import android.content.Context;

public class Tapsell {

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        listener.onNoAdAvailable();
    }
}
