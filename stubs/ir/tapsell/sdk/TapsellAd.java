// Stand-in for the Tapsell ad SDK: a fetched ad; the stand-in never hands one out.
package ir.tapsell.sdk;

import android.app.Activity;

public class TapsellAd {

    public void show(Activity activity, TapsellShowOptions options, TapsellAdShowListener listener) {
        listener.onOpened(this);
        listener.onClosed(this);
    }
}
