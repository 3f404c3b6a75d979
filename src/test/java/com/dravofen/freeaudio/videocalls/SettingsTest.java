/*
 * Checks that switch states in PrivacySettings, ChatsSettings and Notifications outlive the screen
 * that changed them. Every helper call starts a new instance, so a state read after a flip must
 * have been stored outside the activity. The test also checks that the switches do not share state
 * and that each privacy page closes from its back row.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Builds a new screen on each call and reports that switch's checked state as restored at
     * creation.
     */
    private static boolean on(Class<? extends Activity> screen, int id) {
        return ((Switch) start(screen).findViewById(id)).isChecked();
    }

    private static void flip(Class<? extends Activity> screen, int id) {
        // Clicks the view with this id on a freshly started screen; nothing else about that screen
        // is checked.
        start(screen).findViewById(id).performClick();
    }

    @Test
    public void privacySwitchKeepsItsStateAndItsPagesLeaveOnBack() {
        flip(PrivacySettings.class, R.id.myswitch2);
        // Switch 2 is on after the flip, while switch 1 on the same screen stays off.
        assertTrue(on(PrivacySettings.class, R.id.myswitch2));
        assertEquals(false, on(PrivacySettings.class, R.id.myswitch1));
        PrivacySettings privacy = start(PrivacySettings.class);
        int[] rows = {R.id.favorite, R.id.block};
        Class<?>[] pages = {Favorite.class, Block.class};
        // Rows and pages are paired by index: favorite opens Favorite and block opens Block. Each
        // page must finish when its back row is clicked.
        for (int i = 0; i < rows.length; i++) {
            click(privacy, rows[i]);
            Activity page = start(pages[i].asSubclass(Activity.class), next(privacy));
            click(page, R.id.lyt_back);
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void chatAndNotificationSwitchesKeepTheirOwnState() {
        // Three switches are flipped across two screens; the unflipped 16 and 5 must stay off, so
        // each switch keeps its own stored value.
        flip(ChatsSettings.class, R.id.myswitch15);
        flip(Notifications.class, R.id.myswitch6);
        flip(Notifications.class, R.id.myswitch14);
        assertTrue(on(ChatsSettings.class, R.id.myswitch15));
        assertEquals(false, on(ChatsSettings.class, R.id.myswitch16));
        assertEquals(false, on(Notifications.class, R.id.myswitch5));
        assertTrue(on(Notifications.class, R.id.myswitch6));
        assertTrue(on(Notifications.class, R.id.myswitch14));
    }
}
