/*
 * Coordinates interstitial ads for activities that extend it, using two Tapsell APIs and Pandora
 * displays. The static isLoaded flag and tapsellPlus instance are shared by every instance, so one
 * loaded TapsellPlus interstitial serves whichever activity shows it next. The ad field holds a
 * per-activity ad from the older Tapsell API, used as a fallback. Show calls go to showAd when
 * isLoaded is true and otherwise to onShowInterstitialAd, and closing an ad starts a fresh
 * requestAd.
 */
package com.brarerel.mazandaransongs;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.brarerel.mazandaransongs.util.SharedManager;
import com.pandora.Pandora;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class BaseActivity extends AppCompatActivity {


    public static String TAG = BaseActivity.class.getSimpleName();
    public boolean adRequest = false;
    public int key = 0;
    /**
     * Set true only by a successful requestAd response, and cleared after a show or a request
     * error; static, so shared across activities.
     */
    public static boolean isLoaded;
    public static TapsellPlus tapsellPlus;
    /**
     * Filled only by onAdAvailable in requestInterstitialBannerAd and reset to null after each
     * show, so each fetched ad is shown at most once.
     */
    public TapsellAd ad = null;
    private SharedManager sharedPref;
    private MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = new MainActivity();
        sharedPref = new SharedManager(this);
        // Requests only when no TapsellPlus exists yet or nothing is loaded; e.g. a second
        // activity created after a successful response skips the request and reuses the loaded ad.
        if (tapsellPlus != null) {
            if (!isLoaded) {
                tapsellPlus = new TapsellPlus();
                requestAd();
            }
        } else {
            tapsellPlus = new TapsellPlus();
            requestAd();
        }


    }

    public void requestAd() {
        TapsellPlus.requestInterstitial(this, getResources().getString(R.string.tapsell_interstitial_banner), new AdRequestCallback() {
            @Override
            public void response() {
                isLoaded = true;
                Log.e(TAG, "ad is ready to show:)");
            }

            @Override
            public void error(String s) {
                isLoaded = false;
                Log.e(TAG, "error of show ad= " + s);

            }
        });
    }

    public void showSplashAd() {
        if (isLoaded) {
            showAd();
            Log.e(TAG, "showSplashAd: showww ");
            // Cleared after the show so later calls take the fallback until a new requestAd
            // response sets it again.
            isLoaded = false;
        } else {
            onShowInterstitialAd(key);
            Log.e(TAG, "showSplashAd:not showww ");

        }
    }

    public void showAd() {
        TapsellPlus.showAd(this, getResources().getString(R.string.tapsell_interstitial_banner), new AdShowListener() {
            @Override
            public void onOpened() {

                Log.e(TAG, "ad opened:)");
            }

            @Override
            public void onClosed() {
                // Shows any stored fallback ad, then requests a new interstitial so isLoaded can
                // turn true again.
                onShowInterstitialAd(key);

                requestAd();
                Log.e(TAG, "ad closed:)");

            }

            @Override
            public void onRewarded() {
                Log.e(TAG, "reward:)");

            }

            @Override
            public void onError(String s) {
                onShowInterstitialAd(key);
                Log.e(TAG, "error:(");

            }
        });
    }

    public void onShowInterstitialAd(int key) {
        // Starts a new request before the check; the ad shown below is whatever ad holds now,
        // since ad is assigned only in onAdAvailable.
        requestInterstitialBannerAd(getResources().getString(R.string.tapsell_interstitial_banner));
        if (ad == null) {
            Log.e(TAG, "ad is not available");
            return;
        }
        ad.show(this, new TapsellShowOptions(), new TapsellAdShowListener() {
            @Override
            public void onOpened(TapsellAd ad) {
                Log.d(TAG, "on ad opened");
            }

            @Override
            public void onClosed(TapsellAd ad) {
                Log.d(TAG, "on ad closed");
            }
        });
        ad = null;

    }


    /**
     * requesting for interstitial banner ad
     */
    private void requestInterstitialBannerAd(String zoneId) {
        Tapsell.requestAd(this, zoneId, new TapsellAdRequestOptions(), new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(TapsellAd ad) {
                Log.d(TAG, "on ad AdAvailable");
                // Skips storing the ad once the activity is destroyed.
                if (isDestroyed())
                    return;
                BaseActivity.this.ad = ad;
            }

            @Override
            public void onError(String error) {
                if (isDestroyed())
                    return;
                Log.d(TAG, "on ad Error" + error);
            }

            @Override
            public void onNoAdAvailable() {
                if (isDestroyed())
                    return;
                Log.d(TAG, "on ad NoAdAvailable");
            }

            @Override
            public void onNoNetwork() {
                if (isDestroyed())
                    return;
                Log.d(TAG, "on ad NoNetwork");
            }

            @Override
            public void onExpiring(TapsellAd ad) {
                if (isDestroyed())
                    return;
                Log.d(TAG, "on ad Expiring");
            }
        });


    }

    public void showSplashBtnAd() {
        if (isLoaded) {
            // Unlike showSplashAd, the flag is cleared before showAd runs.
            isLoaded = false;
            showAd();
            Log.e(TAG, "showSplashAd: showww ");
        } else {
            onShowInterstitialAd(key);
            Log.e(TAG, "showSplashAd:not showww ");

        }
    }

    public void showPandoraSplashBtnAd() {
        // Alternates on each call: flag 0 shows the end splash and stores 1, flag 1 shows the app
        // list and stores 0; any other value does nothing.
        if (sharedPref.getSplash() == 0) {
            Pandora.get().displayEndSplash();
            sharedPref.setSplash(1);
        } else if (sharedPref.getSplash() == 1) {
            Pandora.get().displayAppList();
            sharedPref.setSplash(0);
        }
    }

    public void showSplashAdPandora() {
        int count = sharedPref.getCountclick();
        int start = sharedPref.getStart();

        // Displays once enough clicks are counted: count 2 or more, or count 1 when start is 1;
        // e.g. count 1 with start 0 only writes count back unchanged.
        if ((count >= 2 || (start == 1 && count == 1))) {
            if (sharedPref.getSplash() == 0) {
                Pandora.get().displayEndSplash();
                sharedPref.setSplash(1);
                System.out.println("show ensSplash");

            } else {
                Pandora.get().displayAppList();
                sharedPref.setSplash(0);
                System.out.println("show appList");

            }
            // Both counters reset after a display so the threshold is counted from zero again.
            sharedPref.setCountclick(0);
            sharedPref.setStart(0);

        } else {
            sharedPref.setCountclick(count);
        }
    }

    public void choose() {
        // Alternates between the Tapsell and Pandora paths with a persisted flag: 0 runs
        // showSplashAd and stores 1, anything else runs showPandoraSplashBtnAd and stores 0.
        if (sharedPref.getAD() == 0) {
            showSplashAd();
            sharedPref.setAd(1);
        } else {
            showPandoraSplashBtnAd();
            sharedPref.setAd(0);
        }
    }
}
