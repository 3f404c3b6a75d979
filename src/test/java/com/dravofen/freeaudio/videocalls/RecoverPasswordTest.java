/*
 * Reaches RecoverPassword through LoginEmail's forgot-password link, then checks the toast for
 * three inputs: a registered address padded with spaces, an unregistered address and a blank
 * field.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    @Test
    public void resetMailGoesOnlyToKnownEmails() {
        signUp("hal@example.com", "pw1234");
        // Signing out leaves the account in place for the reset lookup while LoginEmail opens with
        // no user signed in.
        FirebaseAuth.getInstance().signOut();
        LoginEmail login = start(LoginEmail.class);
        // The result of this first next call is dropped; only the intent taken after the click is
        // used.
        next(login);
        click(login, R.id.forgot_password);
        RecoverPassword screen = start(RecoverPassword.class, next(login));
        TextView email = screen.findViewById(R.id.txtEmail);
        // The spaces around a registered address must not stop the reset mail, so the input is
        // trimmed before it is sent.
        email.setText(" hal@example.com ");
        click(screen, R.id.btnrecover);
        assertEquals("Check email inbox or spam folder to reset your password!", toast());
        email.setText("ivy@example.com");
        click(screen, R.id.btnrecover);
        assertEquals("Fail to send reset password email!", toast());
        email.setText(" ");
        click(screen, R.id.btnrecover);
        assertEquals("Enter your email!", toast());
    }
}
