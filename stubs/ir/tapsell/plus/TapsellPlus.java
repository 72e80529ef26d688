// Stand-in for the Tapsell Plus ad SDK, which no registry serves: an ad network with no ad to give.
package ir.tapsell.plus;

import android.app.Activity;
import android.view.ViewGroup;

public class TapsellPlus {

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        callback.error("no ad available for zone " + zoneId);
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        listener.onError("no ad loaded for zone " + zoneId);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId,
                                    TapsellPlusBannerType type, AdRequestCallback callback) {
        callback.error("no banner available for zone " + zoneId);
    }
}
