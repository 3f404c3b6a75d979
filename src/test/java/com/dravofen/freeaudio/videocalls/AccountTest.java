package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void logoutSignsOutMarksOfflineAndClearsTheTask() {
        String uid = signUp("jo@example.com", "pw5555");
        put("Users/" + uid + "/status", "Online");
        Account screen = start(Account.class);
        click(screen, R.id.layoutLogout);
        assertNull(FirebaseAuth.getInstance().a());
        assertEquals(screen.getString(R.string.strOffline), get("Users/" + uid + "/status"));
        Intent next = next(screen);
        assertEquals(LoginEmail.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(screen.isFinishing());
    }
}
