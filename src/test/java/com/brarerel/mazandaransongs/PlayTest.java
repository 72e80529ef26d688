/*
 * Drives the song list and the player screen together. A row tap starts a song in the player, and
 * going back marks that row as playing. Tapping the same row reopens the player on the same
 * MediaPlayer, and tapping another row stops the first song and plays the new one.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarerel.mazandaransongs.Activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;


public class PlayTest extends AppTestBase {

    @Test
    public void rowTapPlaysSongAndTheRowThatPlaysReopensWithoutRestart() throws Exception {
        ActivityController<MainActivity> main = launchController();
        ActivityController<PlayerActivity> player = play(main, 1);
        PlayerActivity screen = player.get();
        MediaPlayer song = screen.mediaPlayer;

        assertTrue(song.isPlaying());
        assertEquals("Tone E", ((TextView) screen.findViewById(R.id.name_song)).getText().toString());
        // Times read as minutes, " : ", seconds and a trailing space, with no zero padding.
        assertEquals("0 : 5 ", ((TextView) screen.findViewById(R.id.time_duration)).getText().toString());
        assertEquals("0 : 0 ", ((TextView) screen.findViewById(R.id.time_now)).getText().toString());
        assertEquals(SONG_MS, ((SeekBar) screen.findViewById(R.id.seekBar)).getMax());
        ImageView cover = screen.findViewById(R.id.image_title);
        waitForImage(cover);
        Bitmap round = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        // Shifting the ARGB pixel right by 24 leaves only its alpha byte; 0 means the top-left
        // corner is fully transparent, as a cover cut to a round shape leaves it.
        assertEquals(0, round.getPixel(0, 0) >>> 24);

        back(player, main);
        View row = row(main.get(), 1);
        // Back on the list, the playing row shows a bitmap background and its pause icon.
        assertTrue(row.findViewById(R.id.card_view).getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_pause).getVisibility());

        tap(main.get(), 1, R.id.card_view);
        // Re-tapping the playing row sends id -2 instead of the row index, and the player that
        // opens keeps the same MediaPlayer rather than starting the song again.
        assertEquals(-2, shadowOf(main.get()).peekNextStartedActivity().getIntExtra("id", 0));
        player = openPlayer(main);
        assertSame(song, player.get().mediaPlayer);
        assertTrue(song.isPlaying());

        back(player, main);
        tap(main.get(), 2, R.id.card_view);
        assertFalse(song.isPlaying());
        player = openPlayer(main);
        assertEquals("Tone G", ((TextView) player.get().findViewById(R.id.name_song)).getText().toString());
        assertTrue(player.get().mediaPlayer.isPlaying());
    }
}
