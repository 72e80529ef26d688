/*
 * Checks the ad rotation state that the screens keep in SharedManager: the banner flag AD, the
 * interstitial flag isLoaded, and the splash counters Splash, Countclick and Start.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.util.SharedManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppTestBase {

    @Test
    public void screensAlternateBannersAndAskForInterstitials() {
        ActivityController<MainActivity> main = launchController();
        SharedManager shared = new SharedManager(main.get());
        // Launch runs init in both onCreate and onStart, so AD is flipped twice and reads 1 here.
        assertEquals(1, shared.getAD());

        BaseActivity.isLoaded = true;
        PlayerActivity player = play(main, 0).get();
        // Opening the player clears isLoaded and flips AD to 0, and with no banner ready the
        // player hides its whole ad area.
        assertFalse(BaseActivity.isLoaded);
        assertEquals(0, shared.getAD());
        assertEquals(View.GONE, player.findViewById(R.id.adrelative).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.pandora_banner).getVisibility());

        main.get().findViewById(R.id.favorite_list).performClick();
        open(FavoriteList.class, shadowOf(main.get()).getNextStartedActivity());
        // Opening FavoriteList leaves AD at 0, as the assertion below checks.
        assertEquals(0, shared.getAD());
    }

    @Test
    public void chooseAlternatesTapsellAndPandoraFullScreenAds() {
        MainActivity main = launch();
        SharedManager shared = new SharedManager(main);
        shared.setAd(0);
        BaseActivity.isLoaded = true;

        // Each choose call clears isLoaded and flips AD, and Splash changes every second call: AD
        // goes 0 to 1 with Splash 0, then 1 to 0 with Splash 1, and after two more calls Splash is
        // back to 0.
        main.choose();
        assertFalse(BaseActivity.isLoaded);
        assertEquals(1, shared.getAD());
        assertEquals(0, shared.getSplash());
        main.choose();
        assertEquals(0, shared.getAD());
        assertEquals(1, shared.getSplash());
        main.choose();
        main.choose();
        assertEquals(0, shared.getSplash());
    }

    @Test
    public void pandoraSplashShowsFromTheSecondClickOrTheFirstAfterStart() {
        MainActivity main = launch();
        SharedManager shared = new SharedManager(main);

        // With Countclick 1 and no pending Start, nothing shows and the counters stay as they are.
        shared.setCountclick(1);
        main.showSplashAdPandora();
        assertEquals(1, shared.getCountclick());
        assertEquals(0, shared.getSplash());

        // Setting Start makes the next call show the ad: it clears Countclick and Start and sets
        // Splash to 1.
        shared.setStart(1);
        main.showSplashAdPandora();
        assertEquals(0, shared.getCountclick());
        assertEquals(0, shared.getStart());
        assertEquals(1, shared.getSplash());

        // With Countclick 2 the call shows again, turning Splash back to 0.
        shared.setCountclick(2);
        main.showSplashAdPandora();
        assertEquals(0, shared.getSplash());

        shared.setSplash(5);
        // The button variant leaves Splash as set, here 5.
        main.showPandoraSplashBtnAd();
        assertEquals(5, shared.getSplash());
    }
}
