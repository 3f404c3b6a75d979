/*
 * Checks the email login screen. A first open starts WinDialog, and once that is dismissed, later
 * opens start nothing. Right credentials sign in and open MainActivity, and a relaunch through the
 * splash routes to MainActivity when the user record has a username and to UsernameActivity when
 * it has none. Wrong, unknown or blank credentials toast and leave nobody signed in, and anonymous
 * sign-in writes a user record without a password.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginEmailTest {

    /**
     * Opens the screen, discards whatever its opening started (the WinDialog on a first open),
     * fills both fields and taps the sign-in button, so opened later sees only what the click
     * started.
     */
    private static LoginEmail login(String email, String password) {
        LoginEmail screen = start(LoginEmail.class);
        next(screen);
        ((TextView) screen.findViewById(R.id.txtEmail)).setText(email);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
        click(screen, R.id.btnSignUp);
        return screen;
    }

    private static String opened(android.app.Activity screen) {
        Intent next = next(screen);
        // Null when the screen started nothing, which is how the tests assert that the user stayed
        // on login.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String relaunch() {
        // Asks SplashActivityTest.routeFromSplash where a fresh launch would go for whoever is
        // signed in now.
        return SplashActivityTest.routeFromSplash().getComponent().getClassName();
    }

    @Test
    public void winDialogShowsUntilDismissed() {
        LoginEmail screen = start(LoginEmail.class);
        assertEquals(WinDialog.class.getName(), opened(screen));
        WinDialog dialog = start(WinDialog.class);
        click(dialog, R.id.btnOk);
        assertTrue(dialog.isFinishing());
        // After OK, a second LoginEmail starts nothing, so the dialog is not shown again once
        // dismissed.
        assertNull(opened(start(LoginEmail.class)));
    }

    @Test
    public void rightCredentialsReachMainAndKeepTheUsername() {
        String uid = signUp("cy@example.com", "pass99");
        // Writing a username makes this account route to MainActivity on relaunch; the second
        // account below gets none and routes to UsernameActivity.
        put("Users/" + uid + "/username", "cyan");
        FirebaseAuth.getInstance().signOut();
        assertEquals(MainActivity.class.getName(), opened(login("cy@example.com", "pass99")));
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(MainActivity.class.getName(), relaunch());
        signUp("ed@example.com", "pass88");
        FirebaseAuth.getInstance().signOut();
        login("ed@example.com", "pass88");
        assertEquals(UsernameActivity.class.getName(), relaunch());
    }

    @Test
    public void wrongOrMissingCredentialsStayOnLogin() {
        signUp("di@example.com", "pass77");
        FirebaseAuth.getInstance().signOut();
        LoginEmail screen = login("di@example.com", "wrong");
        assertEquals(screen.getString(R.string.strInvalidEmailPassword), toast());
        assertNull(opened(screen));
        login("nobody@example.com", "pass77");
        assertEquals(screen.getString(R.string.strInvalidEmailPassword), toast());
        // A password of only spaces counts as missing and gets the all-fields-required toast
        // rather than the invalid-credentials one.
        login("di@example.com", "  ");
        assertEquals(screen.getString(R.string.strAllFieldsRequired), toast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void anonymousUserGetsARecordAndMain() {
        LoginEmail screen = start(LoginEmail.class);
        next(screen);
        click(screen, R.id.btnAnonymous);
        assertEquals(MainActivity.class.getName(), opened(screen));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) get("Users/" + uid);
        assertEquals(uid, user.get("id"));
        assertEquals("Anonymous", user.get("signup_type"));
        // The anonymous record's email is its generated username followed by "@gmail.com", and no
        // password key is written.
        assertEquals(user.get("username") + "@gmail.com", user.get("email"));
        assertFalse(user.containsKey("password"));
        assertEquals(MainActivity.class.getName(), relaunch());
    }
}
