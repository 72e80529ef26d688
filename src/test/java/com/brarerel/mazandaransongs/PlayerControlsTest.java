/*
 * Presses each control on the player screen and checks its effect. Covered are play/pause,
 * previous and next with wrap-around at both ends, seeking, a song ending, repeat, the favorite
 * toggle and the ad button. The list order is Tone C, Tone E, Tone G, Tone High C, so the expected
 * names follow from those indexes.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.DataBase.DBHandler;
import com.brarerel.mazandaransongs.util.SharedManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

public class PlayerControlsTest extends AppTestBase {

    private String songName(PlayerActivity player) {
        return ((TextView) player.findViewById(R.id.name_song)).getText().toString();
    }

    @Test
    public void controlsPlayPauseWrapRepeatSeekLikeAndAskForAds() {
        ActivityController<MainActivity> main = launchController();
        PlayerActivity player = play(main, 0).get();
        SharedManager shared = new SharedManager(player);

        player.findViewById(R.id.play_pause).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.play_pause).performClick();
        assertTrue(player.mediaPlayer.isPlaying());

        MediaPlayer first = player.mediaPlayer;
        player.findViewById(R.id.previous).performClick();
        assertEquals("Tone High C", songName(player));
        // Skipping releases the old player: its shadow state is END rather than left playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        player.findViewById(R.id.next).performClick();
        assertEquals("Tone C", songName(player));
        // SharedManager counts skip clicks across presses; it reads 2 after previous and next, and
        // the third press brings it back to 0.
        assertEquals(2, shared.getCountclick());
        player.findViewById(R.id.next).performClick();
        assertEquals("Tone E", songName(player));
        assertEquals(0, shared.getCountclick());

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // Calls the seek bar listener directly as a user drag to 4000 ms, then idles the looper so
        // the seek reaches the player.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(4000, player.mediaPlayer.getCurrentPosition());
        // Advancing the clock 1.1 s runs out the rest of the song after the seek, so completion
        // moves from Tone E to Tone G and starts it.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("Tone G", songName(player));
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.repeat).performClick();
        // With repeat on, a whole song length passes and the same song is still playing, so
        // completion replays it instead of advancing.
        ShadowLooper.idleMainLooper(SONG_MS + 100, TimeUnit.MILLISECONDS);
        assertEquals("Tone G", songName(player));
        assertTrue(player.mediaPlayer.isPlaying());

        player.findViewById(R.id.favorite_player).performClick();
        assertEquals("Tone G", DBHandler.getInstance(player).getFavoriteList().get(0).getName());
        player.findViewById(R.id.favorite_player).performClick();
        assertTrue(DBHandler.getInstance(player).getFavoriteList().isEmpty());

        // Clicking the ad button clears the static isLoaded flag that is set here.
        BaseActivity.isLoaded = true;
        player.findViewById(R.id.adbtn2).performClick();
        assertFalse(BaseActivity.isLoaded);
    }

    @Test
    public void stepsBackAndOnAndWrapsToTheFirstSongWhenTheLastEnds() {
        ActivityController<MainActivity> main = launchController();
        PlayerActivity player = play(main, 3).get();

        player.findViewById(R.id.previous).performClick();
        assertEquals("Tone G", songName(player));
        player.findViewById(R.id.next).performClick();
        assertEquals("Tone High C", songName(player));
        // Letting the last song end wraps to the first and stores its index 0 in SharedManager.
        ShadowLooper.idleMainLooper(SONG_MS + 100, TimeUnit.MILLISECONDS);
        assertEquals("Tone C", songName(player));
        assertEquals(0, new SharedManager(player).getId());
    }
}
