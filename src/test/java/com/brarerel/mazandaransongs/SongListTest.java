/*
 * First launch leaves a database file data1.db in the app's databases directory, and the list
 * shows all four songs. The third row's name and artist are checked, along with the font on the
 * name.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;

public class SongListTest extends AppTestBase {

    @Test
    public void firstStartCopiesBundledDatabaseAndListsEverySong() {
        MainActivity main = launch();

        assertTrue(new File(main.getApplicationInfo().dataDir, "databases/data1.db").isFile());
        RecyclerView list = main.findViewById(R.id.recycle);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(2).findViewById(R.id.name);
        TextView artist = list.getChildAt(2).findViewById(R.id.artist);
        assertEquals("Tone G", name.getText().toString());
        assertEquals("Square Trio", artist.getText().toString());
        // The name uses a custom typeface, not the system default.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());
    }
}
