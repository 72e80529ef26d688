/*
 * Clicking the privacy control on the song list starts a view intent whose data is the
 * privacy_link string resource, read back as the next started activity.
 */
package com.brarerel.mazandaransongs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class PrivacyTest extends AppTestBase {

    @Test
    public void privacyControlOpensThePolicyLink() {
        MainActivity main = launch();
        main.findViewById(R.id.privacy).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.privacy_link), view.getDataString());
    }
}
