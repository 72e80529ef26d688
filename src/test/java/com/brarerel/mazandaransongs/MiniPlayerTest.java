/*
 * Checks the mini player bar on the song list: it shows the playing song's details and live
 * progress, it keeps the play icons of three screens in step, and it stops polling on destroy.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MiniPlayerTest extends AppTestBase {

    private int icon(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backFromPlayerShowsBarWhoseButtonAndTapFollowTheSong() throws Exception {
        ActivityController<MainActivity> main = launchController();
        ActivityController<PlayerActivity> player = play(main, 2);
        PlayerActivity screen = player.get();
        // One second of play before going back, so the bar's progress can be checked against it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        back(player, main);
        // After the player is destroyed, its own seek bar must stop moving.
        int stopped = screen.seekBar.getProgress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(stopped, screen.seekBar.getProgress());
        MainActivity list = main.get();

        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_playing).getVisibility());
        View bar = list.findViewById(R.id.lay_playing);
        // Laying out the list also runs pending main-looper work before the bar's fields are read.
        row(list, 0);
        assertEquals("Tone G", ((TextView) bar.findViewById(R.id.name)).getText().toString());
        assertEquals("Square Trio", ((TextView) bar.findViewById(R.id.artist)).getText().toString());
        waitForImage(bar.findViewById(R.id.selected_image));
        SeekBar progress = list.findViewById(R.id.seekBar_main);
        assertEquals(SONG_MS, progress.getMax());
        // The max comes from the 5000 ms song length, and one second of play puts progress at 1000
        // or more.
        assertTrue(progress.getProgress() >= 1000);
        assertEquals(R.drawable.pause_btn_player, icon(list, R.id.selected_btn_play));

        list.findViewById(R.id.favorite_list).performClick();
        Activity favorites = open(FavoriteList.class, shadowOf(list).getNextStartedActivity()).get();
        // The list bar's button pauses the player and sets the play icon on the list, the player
        // and the favourites bar.
        list.playPouseImage.performClick();
        assertFalse(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play1, icon(list, R.id.selected_btn_play));
        assertEquals(R.drawable.play1, icon(screen, R.id.play_pause_image));
        assertEquals(R.drawable.play1, icon(favorites, R.id.selected_btn_play));
        // The favourites bar's button resumes playback and sets the pause icon on all three
        // screens, so the sync works in both directions.
        favorites.findViewById(R.id.selected_btn_play).performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause_btn_player, icon(list, R.id.selected_btn_play));
        assertEquals(R.drawable.pause_btn_player, icon(screen, R.id.play_pause_image));
        assertEquals(R.drawable.pause_btn_player, icon(favorites, R.id.selected_btn_play));

        list.findViewById(R.id.lay_playing).performClick();
        player = openPlayer(main);
        assertEquals("Tone G", ((TextView) player.get().findViewById(R.id.name_song)).getText().toString());
        assertTrue(player.get().mediaPlayer.isPlaying());
        // Destroying MainActivity must remove UpdateSongTime from its handler.
        main.destroy();
        assertFalse(list.myHandler.hasCallbacks(list.UpdateSongTime));
    }
}
