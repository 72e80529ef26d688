package com.brarerel.mazandaransongs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.Activity.SplashScreen;
import com.brarerel.mazandaransongs.DataBase.DBHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Resets the app's static state and starts it from the launcher, as a device does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int SONG_MS = 5000;

    @Before
    public void resetApp() throws Exception {
        for (String name : new String[] {"instance", "sqLiteDatabase"}) {
            Field field = DBHandler.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MainActivity.mainActivity = null;
        FavoriteList.favoriteList = null;
        PlayerActivity.playerActivityIns = null;
        BaseActivity.isLoaded = false;
        BaseActivity.tapsellPlus = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Runs the splash screen, lets its delay pass and starts the screen it asked for. */
    protected MainActivity launch() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
