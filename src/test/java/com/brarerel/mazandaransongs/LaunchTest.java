/*
 * Checks that the splash screen clears both selected ids to -1, initialises Pandora and starts
 * MainActivity exactly 3 s after setup while finishing itself.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarerel.mazandaransongs.Activity.SplashScreen;
import com.brarerel.mazandaransongs.util.SharedManager;
import com.pandora.Pandora;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashResetsSelectionAndOpensSongListAfterThreeSeconds() {
        // The first build only creates a context so the stale ids can be written before the real
        // splash runs.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        SharedManager shared = new SharedManager(splash);
        shared.setSelectedId(2);
        shared.setFavSelectedId(1);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertTrue(Pandora.get() != null);
        assertEquals(-1, shared.getSelectedId());
        assertEquals(-1, shared.getFavSelectedId());
        // At 2900 ms nothing has started; the next 100 ms reaches the 3 s mark.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
