/*
 * Opens RegisterEmail from LoginEmail's new-user link and fills its two fields through register. A
 * successful sign-up must lead to UsernameActivity and write a Users record for the new id. A
 * missing field or an address already in use must show a toast, start nothing and leave no one
 * signed in.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterEmailTest {
    private RegisterEmail screen;

    @Before
    public void openFromLogin() {
        LoginEmail login = start(LoginEmail.class);
        // The result of this first next call is dropped; the screen under test is built from the
        // intent taken after the click.
        next(login);
        click(login, R.id.txtNewUser);
        screen = start(RegisterEmail.class, next(login));
    }

    private void register(String email, String password) {
        ((TextView) screen.findViewById(R.id.txtEmail)).setText(email);
        ((TextView) screen.findViewById(R.id.txtPassword)).setText(password);
        click(screen, R.id.btnRegister);
    }

    @Test
    public void newAccountGetsItsRecordThenUsernameScreen() {
        register(" Fay@Example.com ", "open123");
        assertEquals(UsernameActivity.class.getName(), next(screen).getComponent().getClassName());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) get("Users/" + uid);
        assertEquals(uid, user.get("id"));
        assertEquals("Fay@Example.com", user.get("email"));
        assertFalse(user.containsKey("password"));
        assertEquals(true, user.get("active"));
    }

    @Test
    public void emptyFieldOrTakenEmailIsRefused() {
        // An empty password is refused with the all-fields toast before any account exists.
        register("gil@example.com", "");
        assertEquals(screen.getString(R.string.strAllFieldsRequired), toast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Creates the account first and signs out, so the second register of the same address
        // meets the auth error text shown verbatim in the toast.
        signUp("gil@example.com", "first1");
        FirebaseAuth.getInstance().signOut();
        register("gil@example.com", "second2");
        assertEquals("The email address is already in use by another account.", toast());
        assertNull(next(screen));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
