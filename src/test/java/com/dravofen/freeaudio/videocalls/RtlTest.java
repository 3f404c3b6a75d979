/*
 * Checks that the layout direction of DeleteEmail, of its delete-account dialog and of Myprofile's
 * about dialog follows one stored boolean preference. The test runs the same checks before and
 * after the preference changes.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RtlTest {

    /** Layout directions of a screen, of the delete-account dialog and of the about dialog. */
    private static void assertDirection(int direction) {
        // Each call starts fresh screens, so the direction is read as set at creation; the second
        // call sees the changed preference.
        DeleteEmail delete = start(DeleteEmail.class);
        assertEquals(direction, delete.findViewById(R.id.btnDeleteAccount).getLayoutDirection());
        click(delete, R.id.btnDeleteAccount);
        assertEquals(direction, ShadowDialog.getLatestDialog().findViewById(R.id.txtEmail).getLayoutDirection());
        Activity profile = start(Myprofile.class);
        click(profile, R.id.bio);
        assertEquals(direction, ShadowDialog.getLatestDialog().findViewById(R.id.txtAbout).getLayoutDirection());
    }

    @Test
    public void rtlPreferenceTurnsScreensAndDialogs() {
        signUp("oz@example.com", "pw9753");
        assertDirection(View.LAYOUT_DIRECTION_LTR);
        // The preferences file is named after the package name plus a fixed suffix, with key
        // onOffRTL; commit writes synchronously, so the screens started next already read true.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName()
                + "BytesBeeChatV1", 0).edit().putBoolean("onOffRTL", true).commit();
        assertDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
