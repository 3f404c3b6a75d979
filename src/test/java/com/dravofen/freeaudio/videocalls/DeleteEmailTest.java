/*
 * Drives account deletion through the DeleteEmail screen and checks which database paths are
 * removed and which survive. seed() signs Kim up, stores her username preference and a spread of
 * records around her: users, chats in both directions, a group she administers, a group she only
 * belongs to, membership indexes, push tokens and typing state. It then reaches DeleteEmail by
 * clicking delete on Account and starting the intent that click fired. confirm() fills and submits
 * the confirmation dialog, and both tests run it against this same seed.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;
import app.navigation.UsernamePreferences;
import com.google.firebase.auth.FirebaseAuth;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteEmailTest {
    private String me;
    private DeleteEmail screen;
    /**
     * Built on the application context; the tests read its prefs field directly to check the
     * "key_username" entry before and after deletion.
     */
    private final UsernamePreferences names = new UsernamePreferences(RuntimeEnvironment.getApplication());

    @Before
    public void seed() {
        me = signUp("kim@example.com", "pw2468");
        names.saveUsername("kim");
        put("Users/" + me, Map.of("id", me, "email", "kim@example.com", "username", "kim"));
        put("Users/peer", Map.of("id", "peer", "username", "lee"));
        put("Chats_v2/" + me + "/peer/m1", Map.of("sender", me, "receiver", "peer", "message", "hi"));
        put("Chats_v2/peer/" + me + "/m1", Map.of("sender", me, "receiver", "peer", "message", "hi"));
        put("Chats_v2/peer/other/m2", Map.of("sender", "peer", "receiver", "other", "message", "yo"));
        // Kim administers g1, so the whole group and its messages are expected to go. In g2 the
        // admin is peer, so only Kim's membership and her message m4 should be removed.
        put("Groups/g1", Map.of("id", "g1", "name", "mine", "admin", me, "members", Arrays.asList(me, "peer")));
        put("GroupsMessages/g1/m3", Map.of("sender", "peer", "receiver", "g1", "message", "a"));
        put("Groups/g2", Map.of("id", "g2", "name", "theirs", "admin", "peer", "members", Arrays.asList("peer", me, "other")));
        put("GroupsMessages/g2/m4", Map.of("sender", me, "receiver", "g2", "message", "b"));
        put("GroupsMessages/g2/m5", Map.of("sender", "peer", "receiver", "g2", "message", "c"));
        // Both users get index entries for both groups, so the test can tell peer's g1 entry
        // (removed with the group) apart from peer's g2 entry (kept).
        for (String member : new String[] {me, "peer"}) {
            put("MembersGroups/" + member + "/groupsIn/g1", true);
            put("MembersGroups/" + member + "/groupsIn/g2", true);
        }
        put("Tokens/" + me + "/token", "t-me");
        put("Tokens/peer/token", "t-peer");
        put("Others/" + me, Map.of("typingwith", "peer", "typing", true));
        Account account = start(Account.class);
        click(account, R.id.delete);
        // The screen is started from the intent Account fired, so it receives whatever extras a
        // real tap passes.
        screen = start(DeleteEmail.class, next(account));
    }

    /**
     * Opens the dialog, types both fields and presses its submit button, then idles so the
     * asynchronous auth and database work settles before the caller asserts.
     */
    private Dialog confirm(String email, String password) {
        click(screen, R.id.btnDeleteAccount);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtEmail)).setText(email);
        ((TextView) dialog.findViewById(R.id.txtPassword)).setText(password);
        dialog.findViewById(R.id.btnSignUp).performClick();
        idle();
        return dialog;
    }

    @Test
    public void deletesTheAccountAndItsDataOnBothSides() {
        // The upper-case email is still expected to be accepted; the dialog closing is the first
        // sign that deletion went through.
        assertFalse(confirm("KIM@example.com", "pw2468").isShowing());
        assertEquals("Account deleted successfully", toast());
        assertEquals(LoginEmail.class.getName(), next(screen).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("", names.prefs.getString("key_username", ""));
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("kim@example.com", "pw2468").isSuccessful());
        // Kim's chats in both directions, all of g1, her index and peer's g1 entry, her g2
        // message, token and typing record must all be null.
        for (String gone : new String[] {"Users/" + me, "Chats_v2/" + me, "Chats_v2/peer/" + me, "Groups/g1", "GroupsMessages/g1",
                "MembersGroups/" + me, "MembersGroups/peer/groupsIn/g1", "GroupsMessages/g2/m4", "Tokens/" + me, "Others/" + me}) {
            assertNull(gone, get(gone));
        }
        // Only Kim is taken out of g2's members, and the order of the rest is kept: [peer, me,
        // other] becomes [peer, other].
        assertEquals(Arrays.asList("peer", "other"), get("Groups/g2/members"));
        assertNotNull(get("GroupsMessages/g2/m5"));
        assertNotNull(get("Chats_v2/peer/other"));
        assertNotNull(get("MembersGroups/peer/groupsIn/g2"));
        assertEquals("t-peer", get("Tokens/peer/token"));
        assertNotNull(get("Users/peer"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldDeletesNothing() {
        put("Users/" + me + "/password", "pw0000"); // an old copy in the record is no password
        // The password matches the copy in the record but not the account, so it is rejected and
        // the dialog stays open.
        Dialog dialog = confirm("kim@example.com", "pw0000");
        assertEquals(screen.getString(R.string.strInvalidEmailPassword), toast());
        assertTrue(dialog.isShowing());
        // An empty email gives the all-fields-required toast instead of the invalid-credentials
        // one.
        confirm("", "pw2468");
        assertEquals(screen.getString(R.string.strAllFieldsRequired), toast());
        assertEquals(me, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("kim", names.prefs.getString("key_username", ""));
        assertNotNull(get("Users/" + me));
        assertNotNull(get("Chats_v2/peer/" + me));
        assertNotNull(get("Groups/g1"));
        // g2 still lists all three members and no navigation intent was fired, so neither failed
        // attempt changed anything.
        assertEquals(3, ((java.util.List<?>) get("Groups/g2/members")).size());
        assertNull(next(screen));
    }
}
