/*
 * Robolectric test of logging out from the Account screen. After a signed-in user with an "Online"
 * status and a saved username taps logout, the test checks four things: the Firebase user is gone,
 * the username is cleared, the status reads the offline string, and the next screen is LoginEmail
 * started as a fresh task while Account finishes.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import app.navigation.UsernamePreferences;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logoutSignsOutMarksOfflineForgetsUsernameAndClearsTheTask() {
        String uid = signUp("jo@example.com", "pw5555");
        // The status is set to "Online" first, so the later check shows that logout actually
        // changed it.
        put("Users/" + uid + "/status", "Online");
        UsernamePreferences names = new UsernamePreferences(RuntimeEnvironment.getApplication());
        names.saveUsername("jo");
        Account screen = start(Account.class);
        click(screen, R.id.layoutLogout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The default is "", so the assertion passes whether logout removed the key or stored an
        // empty value.
        assertEquals("", names.prefs.getString("key_username", ""));
        assertEquals(screen.getString(R.string.strOffline), get("Users/" + uid + "/status"));
        Intent next = next(screen);
        assertEquals(LoginEmail.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(screen.isFinishing());
    }
}
