/*
 * Checks that the pause and play icons on the playing row control the song in both the main list
 * and the favorites list. Also checks that the favorites screen's own play/pause image keeps the
 * row's icons in step.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class RowIconsTest extends AppTestBase {

    /** Pauses and resumes through the row's icons and checks the row and the player follow. */
    private void pauseAndResume(Activity screen, int position) {
        assertEquals(View.VISIBLE, row(screen, position).findViewById(R.id.image_pause).getVisibility());
        tap(screen, position, R.id.image_pause);
        // The player is reached through PlayerActivity's static instance, because the player
        // screen is no longer in front.
        assertFalse(PlayerActivity.playerActivityIns.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(screen, position).findViewById(R.id.image_play).getVisibility());
        tap(screen, position, R.id.image_play);
        assertTrue(PlayerActivity.playerActivityIns.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(screen, position).findViewById(R.id.image_pause).getVisibility());
    }

    @Test
    public void currentRowIconsPauseAndResumeInBothLists() {
        ActivityController<MainActivity> main = launchController();
        ActivityController<PlayerActivity> player = play(main, 1);
        // Marking the song as a favorite gives the favorites list a row to play from.
        player.get().findViewById(R.id.favorite_player).performClick();
        back(player, main);
        pauseAndResume(main.get(), 1);

        main.get().findViewById(R.id.favorite_list).performClick();
        ActivityController<FavoriteList> favorites = open(FavoriteList.class, shadowOf(main.get()).getNextStartedActivity());
        // Row 0 of the favorites list is the song marked above.
        player = play(favorites, 0);
        back(player, favorites);
        pauseAndResume(favorites.get(), 0);

        // Each click on the screen's play/pause image flips the row between its play and pause
        // icons.
        favorites.get().playPouseImage.performClick();
        assertEquals(View.VISIBLE, row(favorites.get(), 0).findViewById(R.id.image_play).getVisibility());
        favorites.get().playPouseImage.performClick();
        assertEquals(View.VISIBLE, row(favorites.get(), 0).findViewById(R.id.image_pause).getVisibility());
    }
}
