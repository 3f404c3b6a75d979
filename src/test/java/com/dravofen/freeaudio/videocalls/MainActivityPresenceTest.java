/*
 * Checks what MainActivity keeps in the user's database record while it is open. The status reads
 * online while any screen of the app is resumed and turns offline only once none is, after a short
 * delay. A destroyed main screen stops updating its signupType from the record. The review dialog
 * shown after an ad with no fill returns on every open until rate is tapped.
 * ActivityLifecycleTracker.resumedCount is static and shared by all activities, so each test
 * resets it before starting screens.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import app.chat.network.ActivityLifecycleTracker;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPresenceTest {
    private String uid;

    @Before
    public void signIn() {
        ActivityLifecycleTracker.resumedCount = 0; // a new process: no screen in front yet
        uid = signUp("max@example.com", "pw1357");
    }

    @Test
    public void userIsOnlineUntilNoScreenOfTheAppIsInFront() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        String online = main.get().getString(R.string.strOnline);
        assertEquals(online, get("Users/" + uid + "/status"));
        // Pausing main and resuming Account within the one-second window must leave the status
        // online, so moving between two screens of the app does not show the user offline.
        main.pause();
        ActivityController<Account> account = Robolectric.buildActivity(Account.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(online, get("Users/" + uid + "/status"));
        account.pause();
        // Main is resumed before Account is destroyed so one screen is still in front; pausing
        // main afterwards leaves none, and one second later the status must read offline.
        main.resume();
        account.stop().destroy();
        main.pause();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.get().getString(R.string.strOffline), get("Users/" + uid + "/status"));
    }

    @Test
    public void closedMainScreenStopsFollowingTheUserRecord() {
        put("Users/" + uid + "/signup_type", "Email");
        MainActivity open = start(MainActivity.class);
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        // The second main screen is fully destroyed before the record changes, so only the open
        // one picks up "Anonymous" while the closed one keeps "Email".
        closed.pause().stop().destroy();
        put("Users/" + uid + "/signup_type", "Anonymous");
        assertEquals("Anonymous", open.signupType);
        assertEquals("Email", closed.get().signupType);
    }

    private MainActivity main;

    /** Opens the main screen; its ad answers no fill, which may bring up the review dialog. */
    private Dialog reviewAfterNoFill() {
        // Clears earlier dialogs so the one found below comes from this start of the main screen.
        ShadowDialog.reset();
        main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog came up, when it is not showing, or when it lacks the rate
        // button and so is some other dialog.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rate) != null ? dialog : null;
    }

    @Test
    public void reviewDialogComesBackUntilRateIsTapped() {
        // Cancel only closes the dialog without storing anything, so the next open must bring it
        // back.
        reviewAfterNoFill().findViewById(R.id.cancel).performClick();
        Dialog dialog = reviewAfterNoFill();
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(), next(main).getDataString());
        assertEquals("yes", main.getSharedPreferences("clicked", 0).getString("oke", null));
        // After rate, the stored "yes" under "oke" keeps the dialog from showing on later opens.
        assertNull(reviewAfterNoFill());
    }
}
