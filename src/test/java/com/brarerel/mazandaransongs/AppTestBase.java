package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.Activity.SplashScreen;
import com.brarerel.mazandaransongs.DataBase.DBHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        Field handle = DBHandler.class.getDeclaredField("sqLiteDatabase");
        handle.setAccessible(true);
        if (handle.get(null) != null) {
            ((SQLiteDatabase) handle.get(null)).close();
        }
        handle.set(null, null);
        Field instance = DBHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity.mainActivity = null;
        FavoriteList.favoriteList = null;
        PlayerActivity.playerActivityIns = null;
        BaseActivity.isLoaded = false;
        BaseActivity.tapsellPlus = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Runs the splash screen, lets its delay pass and starts the screen it asked for. */
    protected MainActivity launch() {
        return launchController().get();
    }

    protected ActivityController<MainActivity> launchController() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that an intent asks for, as the system does. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A list row as it shows now, laying the list out first. */
    protected View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tap(Activity screen, int position, int viewId) {
        row(screen, position).findViewById(viewId).performClick();
    }

    /** Opens the player that a list screen asked for, stopping the list as the system does. */
    protected ActivityController<PlayerActivity> openPlayer(ActivityController<? extends Activity> list) {
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        return open(PlayerActivity.class, intent);
    }

    /** Taps a row of a list screen and opens the player it asks for. */
    protected ActivityController<PlayerActivity> play(ActivityController<? extends Activity> list, int position) {
        tap(list.get(), position, R.id.card_view);
        return openPlayer(list);
    }

    /** Presses back in the player and brings the list under it to the front again. */
    protected void back(ActivityController<PlayerActivity> player, ActivityController<? extends Activity> list) {
        player.get().onBackPressed();
        player.pause().stop().destroy();
        list.restart().resume();
    }

    /** Lets Picasso deliver an image on its own threads. */
    protected void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
    }
}
