/*
 * Checks the rating dialog shown when back is pressed on the song list. A rating of 4 or less
 * finishes the list, and 5 opens the app's store page through the Play Store app. After a low
 * rating SharedManager records the click, so the next back press leaves at once without the
 * dialog.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.brarerel.mazandaransongs.util.RateDialog;
import com.brarerel.mazandaransongs.util.SharedManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class RateDialogTest extends AppTestBase {

    /** Presses back on the song list and lifts a finger at the given part of the rating bar. */
    private RatingBar rateOnBack(MainActivity main, float part) {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog);
        // Runs pending main-thread work after the dialog shows, before the bar's width is read for
        // the touch position.
        ShadowLooper.idleMainLooper();
        RatingBar bar = dialog.findViewById(R.id.ratee);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at x = width × part is sent; the tests show that 0.1 of the width
        // gives 1 star, 0.79 gives 4 and 0.8 gives 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * part, 1, 0));
        // Half a second on the clock lets the dialog close itself after the rating.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        return bar;
    }

    @Test
    public void lowRatingClosesTheListAndBackThenLeavesAtOnce() {
        MainActivity main = launch();
        assertEquals(4, (int) rateOnBack(main, 0.79f).getRating());
        assertTrue(main.isFinishing());
        assertTrue(new SharedManager(main).isRatingBarClick());

        MainActivity again = launch();
        // Clearing the recorded dialog makes the null check below prove that the second back press
        // opened none.
        ShadowDialog.reset();
        again.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void fiveStarsOpenTheStorePageThroughThePlayStoreApp() {
        MainActivity main = launch();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        // Registers the store app as a handler for the market link, so the app's intent for it
        // resolves to com.android.vending.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(rate, store);

        assertEquals(5, (int) rateOnBack(main, 0.8f).getRating());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals(rate.getData(), opened.getData());
        // Five stars leave the list open, unlike a low rating.
        assertFalse(main.isFinishing());
        assertTrue(new SharedManager(main).isRatingBarClick());
    }

    @Test
    public void touchOnTheLeftFifthGivesOneStarWithoutAStore() {
        MainActivity main = launch();
        assertEquals(1, (int) rateOnBack(main, 0.1f).getRating());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}
