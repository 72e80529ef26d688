/*
 * Checks DBHandler's favourite toggling, where liking stamps an increasing lastUpdate that orders
 * the favourite list, and checks that copyDB reports a failed copy and closes both its streams.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarerel.mazandaransongs.DataBase.DBHandler;
import com.brarerel.mazandaransongs.Model.Musics;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DBHandlerTest extends AppTestBase {

    /**
     * Opens databases/data1.db read-only on a separate connection, so the values come from disk
     * rather than through DBHandler.
     */
    private int[] favAndLastUpdate(MainActivity main, int id) {
        File file = new File(main.getApplicationInfo().dataDir, "databases/data1.db");
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = database
                .rawQuery("select fav, lastUpdate from music where id = ?", new String[] {String.valueOf(id)})) {
            row.moveToFirst();
            return new int[] {row.getInt(0), row.getInt(1)};
        }
    }

    @Test
    public void likingStampsTheNextLastUpdateAndUnlikingClearsIt() {
        MainActivity main = launch();
        DBHandler database = DBHandler.getInstance(main);

        // Liking 2 and then 4 stamps lastUpdate 1 and 2, unliking 2 clears both its columns, and
        // liking 3 afterwards takes 3. The counter keeps rising rather than reusing 1.
        database.setFavorite(2);
        database.setFavorite(4);
        assertEquals(1, favAndLastUpdate(main, 2)[1]);
        assertEquals(1, favAndLastUpdate(main, 4)[0]);
        assertEquals(2, favAndLastUpdate(main, 4)[1]);

        database.setFavorite(2);
        assertEquals(0, favAndLastUpdate(main, 2)[0]);
        assertEquals(0, favAndLastUpdate(main, 2)[1]);
        database.setFavorite(3);
        assertEquals(3, favAndLastUpdate(main, 3)[1]);

        // The list is newest like first: song 3 (stamp 3) comes before song 4 (stamp 2).
        List<Musics> favourites = database.getFavoriteList();
        assertEquals(2, favourites.size());
        assertEquals("Tone G", favourites.get(0).getName());
        assertEquals("covers/3.png", favourites.get(0).getImage());
        assertEquals("songs/3.wav", favourites.get(0).getFile());
        assertEquals("Tone High C", favourites.get(1).getName());
    }

    @Test
    public void aCopyThatFailsPartwayIsReportedAndClosesBothStreams() {
        boolean[] closed = new boolean[2];
        // 4096 zero bytes are enough for copyDB to attempt a write; close only records that it was
        // called.
        InputStream asset = new ByteArrayInputStream(new byte[4096]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // Every write fails, like a full disk.
        OutputStream full = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }

            @Override
            public void close() {
                closed[1] = true;
            }
        };
        assertThrows(IOException.class, () -> DBHandler.getInstance(launch()).copyDB(asset, full));
        assertTrue(closed[0] && closed[1]);
    }
}
