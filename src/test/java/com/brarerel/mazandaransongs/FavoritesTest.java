/*
 * Walks through favourites from liking in the player to playing, wrapping, reopening, unliking and
 * closing the FavoriteList screen.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarerel.mazandaransongs.Activity.FavoriteList;
import com.brarerel.mazandaransongs.Activity.PlayerActivity;
import com.brarerel.mazandaransongs.DataBase.DBHandler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FavoritesTest extends AppTestBase {

    private String songName(ActivityController<PlayerActivity> player) {
        return ((TextView) player.get().findViewById(R.id.name_song)).getText().toString();
    }

    @Test
    public void favouritesListPlaysWithinItselfRemovesAndCloses() {
        ActivityController<MainActivity> main = launchController();
        // Likes the song on row 1, steps to the next song and likes it too, leaving two
        // favourites.
        ActivityController<PlayerActivity> player = play(main, 1);
        player.get().findViewById(R.id.favorite_player).performClick();
        player.get().findViewById(R.id.next).performClick();
        player.get().findViewById(R.id.favorite_player).performClick();
        back(player, main);

        main.get().findViewById(R.id.favorite_list).performClick();
        ActivityController<FavoriteList> favorites = open(FavoriteList.class, shadowOf(main.get()).getNextStartedActivity());
        RecyclerView list = favorites.get().findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());

        tap(favorites.get(), 0, R.id.card_view);
        // The first favourite row opens the player with favorite=true, Favid 0 and mainPos 2, the
        // last-liked song, because favourites list newest first.
        Intent intent = shadowOf(favorites.get()).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("favorite", false));
        assertEquals(0, intent.getIntExtra("Favid", -1));
        assertEquals(2, intent.getIntExtra("mainPos", -1));
        player = openPlayer(favorites);
        assertEquals("Tone E", songName(player));
        // Next and previous wrap within the two favourites: E, G, E, then G again.
        player.get().findViewById(R.id.next).performClick();
        assertEquals("Tone G", songName(player));
        player.get().findViewById(R.id.next).performClick();
        assertEquals("Tone E", songName(player));
        player.get().findViewById(R.id.previous).performClick();
        assertEquals("Tone G", songName(player));
        back(player, favorites);
        // The mini bar reopens the player on the same song, and that song is still playing.
        favorites.get().findViewById(R.id.lay_playing).performClick();
        player = openPlayer(favorites);
        assertEquals("Tone G", songName(player));
        assertTrue(player.get().mediaPlayer.isPlaying());
        back(player, favorites);

        // Unliking Tone G from its row removes it from both the adapter and the database, leaving
        // Tone E.
        tap(favorites.get(), 1, R.id.fave_btn);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Tone E", DBHandler.getInstance(main.get()).getFavoriteList().get(0).getName());
        assertEquals(1, DBHandler.getInstance(main.get()).getFavoriteList().size());

        favorites.get().findViewById(R.id.imgback).performClick();
        assertTrue(favorites.get().isFinishing());
        favorites.pause().stop().destroy();
        // Destroy must remove the polling callback that the bar started.
        assertFalse(favorites.get().myHandler.hasCallbacks(favorites.get().UpdateSongTime));
    }
}
