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
        assertFalse(PlayerActivity.playerActivityIns.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(screen, position).findViewById(R.id.image_play).getVisibility());
        tap(screen, position, R.id.image_play);
        assertTrue(PlayerActivity.playerActivityIns.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, row(screen, position).findViewById(R.id.image_pause).getVisibility());
    }

    @Test
    public void currentRowIconsPauseAndResumeInBothLists() {
        ActivityController<MainActivity> main = launchController();
        tap(main.get(), 1, R.id.card_view);
        ActivityController<PlayerActivity> player = openPlayer(main);
        player.get().findViewById(R.id.favorite_player).performClick();
        back(player, main);
        pauseAndResume(main.get(), 1);

        main.get().findViewById(R.id.favorite_list).performClick();
        ActivityController<FavoriteList> favorites = open(FavoriteList.class, shadowOf(main.get()).getNextStartedActivity());
        tap(favorites.get(), 0, R.id.card_view);
        player = openPlayer(favorites);
        back(player, favorites);
        pauseAndResume(favorites.get(), 0);

        favorites.get().playPouseImage.performClick();
        assertEquals(View.VISIBLE, row(favorites.get(), 0).findViewById(R.id.image_play).getVisibility());
        favorites.get().playPouseImage.performClick();
        assertEquals(View.VISIBLE, row(favorites.get(), 0).findViewById(R.id.image_pause).getVisibility());
    }
}
