/*
 * Tests the group chat screen against data written as another client would write it. Its static
 * helpers are also used by GroupsParticipantsActivityTest. storeUsers() creates Cid, Bob and Ann
 * in that order, so Ann is the signed-in user in every test. storeGroup() writes group g1 with its
 * membership index entries and two messages, one from Bob and one from Ann, and reads it back as
 * the Group that open() passes under "groupObject". confirm() presses the positive button of the
 * latest alert, and cropResult() returns a written file as the cropper's result. Tests cover
 * display, sending with push, images, clearing, deleting, editing, leaving, listener teardown and
 * language.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.chat.network.RetrofitClient;
import app.model.Group;
import com.google.firebase.auth.FirebaseAuth;
import fcm.FcmStandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupsMessagesActivityTest {
    /**
     * User ids set before each test; static so the other test class can read them too.
     */
    static String ann, bob, cid;

    @Before
    public void setUp() {
        storeUsers();
    }

    /** Cid, Bob and Ann (signed in last) with names and push tokens. */
    static void storeUsers() {
        cid = user("cid", "Cid");
        bob = user("bob", "Bob");
        ann = user("ann", "Ann");
    }

    private static String user(String login, String name) {
        // Signing out before each sign-up leaves only the last account, Ann, signed in.
        FirebaseAuth.getInstance().signOut();
        String uid = signUp(login + "@example.com", "secret1");
        put("Users/" + uid, Map.of("id", uid, "username", name, "active", true));
        // The token is "tok" plus the display name, for example tokBob, which the push test looks
        // up on the server.
        put("Tokens/" + uid, Map.of("token", "tok" + name));
        return uid;
    }

    /** Stores the group g1 "Hikers" as another client would, with a message from Bob and one from me. */
    static Group storeGroup(String admin, String... members) {
        // Members are stored in the order given, and the admin need not come first, which the
        // leaving tests depend on.
        put("Groups/g1", Map.of("id", "g1", "name", "Hikers", "imageUrl", "default", "createdAt", "2024-03-05 10:00:00",
                "members", List.of(members), "admin", admin));
        for (String m : members) put("MembersGroups/" + m + "/groupsIn/g1", true);
        // Keys -a1 (Bob) and -a2 (Ann) let the clearing and leaving tests check that only Bob's
        // message survives.
        put("GroupsMessages/g1/-a1", Map.of("sender", bob, "receiver", "g1", "type", "TEXT", "message", "hello", "datetime", "2024-03-05 10:01:00"));
        put("GroupsMessages/g1/-a2", Map.of("sender", ann, "receiver", "g1", "type", "TEXT", "message", "mine", "datetime", "2024-03-05 10:02:00"));
        return get("Groups/g1", Group.class);
    }

    static GroupsMessagesActivity open(Group group) {
        return start(GroupsMessagesActivity.class, new Intent().putExtra("groupObject", group));
    }

    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A picked image returned by the cropper the activity started. */
    static void cropResult(Activity activity, String name) throws Exception {
        // Writes a small file to the cache directory and delivers its file Uri with RESULT_OK to
        // the last intent the activity started, as the cropper would on success.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensGroupWithMembersAndSenderNames() {
        GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob, cid));
        assertEquals("Hikers", text(chat, R.id.txtGroupName));
        // Members are ann, bob and cid; the line names the others and puts the signed-in user last
        // as "You".
        assertEquals("Bob, Cid, You", text(chat, R.id.txtTyping));
        // The first row is Bob's seeded message -a1, shown with his stored name.
        ViewGroup fromBob = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Bob", ((TextView) fromBob.findViewById(R.id.text_name)).getText().toString());
        assertEquals("hello", ((TextView) fromBob.findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void sendsTextAndPushesEachOtherMember() throws Exception {
        try (FcmStandInServer fcm = new FcmStandInServer()) {
            System.setProperty("fcm.base.url", fcm.baseUrl());
            // Clearing the cached Retrofit instance makes the client be rebuilt with the new URL.
            // The finally block resets it again so later tests do not keep this server.
            RetrofitClient.retrofit = null;
            GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob, cid));
            ((EditText) chat.findViewById(R.id.editTextChat)).setText(" on my way ");
            click(chat, R.id.buttonChatSend);
            Map<?, ?> stored = (Map<?, ?>) get("GroupsMessages/g1");
            assertTrue(stored.toString(), stored.values().stream().anyMatch(m -> ((Map<?, ?>) m).get("message").equals("on my way")
                    && ((Map<?, ?>) m).get("sender").equals(ann)));
            assertEquals("on my way", get("Groups/g1/lastMsg"));
            // Three rows: the two seeded messages plus the new one.
            assertEquals(3, ((ViewGroup) chat.findViewById(R.id.recyclerView)).getChildCount());
            // Pushes are sent off the main thread, so this polls every 50 ms, up to about five
            // seconds, until Bob and Cid have one each.
            for (int i = 0; i < 100 && fcm.messages("tokBob").size() + fcm.messages("tokCid").size() < 2; i++) Thread.sleep(50);
            assertEquals("on my way", fcm.messages("tokCid").get(0).getAsJsonObject("data").get("message").getAsString());
            assertEquals(1, fcm.messages("tokBob").size());
            // The sender gets no push.
            assertTrue(fcm.messages("tokAnn").isEmpty());
            // Bob's token changes between sends, and the second push is expected at tokBob2, so
            // tokens are looked up again for each send.
            put("Tokens/" + bob, Map.of("token", "tokBob2"));
            ((EditText) chat.findViewById(R.id.editTextChat)).setText("again");
            click(chat, R.id.buttonChatSend);
            for (int i = 0; i < 100 && fcm.messages("tokBob2").isEmpty(); i++) Thread.sleep(50);
            // The extra wait lets a duplicate push arrive before the exactly-one check.
            Thread.sleep(200);
            assertEquals(1, fcm.messages("tokBob2").size());

            // The field was cleared by the previous send, so sending again gives the empty-message
            // toast.
            click(chat, R.id.buttonChatSend);
            assertEquals(chat.getString(R.string.strEmptyMsg), toast());
        } finally {
            System.clearProperty("fcm.base.url");
            RetrofitClient.retrofit = null;
        }
    }

    @Test
    public void sendsCroppedImage() throws Exception {
        GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob));
        click(chat, R.id.imgAvatar);
        cropResult(chat, "trail.jpg");
        Map<?, ?> image = ((Map<?, Map<?, ?>>) get("GroupsMessages/g1")).values().stream().filter(m -> "IMAGE".equals(m.get("type"))).findFirst().get();
        String path = Uri.parse((String) image.get("message")).getPath();
        // The image is copied under storage/GroupPhotos/g1/ with a name starting with Ann's id and
        // an underscore, and the file must exist.
        assertTrue(path, path.contains("/storage/GroupPhotos/g1/" + ann + "_") && new File(path).isFile());
    }

    @Test
    public void clearsOnlyMyMessagesAndImages() throws Exception {
        // A photo Ann sent, stored where group photos live, so clearing can be seen to delete the
        // file as well as the record.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage/GroupPhotos/g1/mine.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1});
        GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob));
        put("GroupsMessages/g1/-a3", Map.of("sender", ann, "type", "IMAGE", "message", Uri.fromFile(photo).toString(), "imgPath", Uri.fromFile(photo).toString()));
        pick(chat, R.id.itemClearMyChats);
        confirm();
        // Ann's text -a2 and image -a3 are removed, Bob's -a1 stays, the file is deleted and the
        // screen stays open.
        assertEquals(List.of("-a1"), List.copyOf(((Map<?, ?>) get("GroupsMessages/g1")).keySet()));
        assertFalse(photo.exists());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void adminDeletesGroupForEveryone() {
        GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob));
        ((EditText) chat.findViewById(R.id.editTextChat)).setText("bye");
        // A sent message means the group has more data than the seed before it is deleted.
        click(chat, R.id.buttonChatSend);
        pick(chat, R.id.itemDeleteGroup);
        confirm();
        assertNull(get("Groups/g1"));
        assertNull(get("GroupsMessages/g1"));
        // Ann and Bob were the only members, so removing their g1 entries leaves no MembersGroups
        // root at all.
        assertNull(get("MembersGroups"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void onlyAdminDeletesOrEdits() {
        // Bob is admin while Ann is signed in, so both actions only show toasts: no intent is
        // fired and the name is unchanged.
        GroupsMessagesActivity chat = open(storeGroup(bob, ann, bob));
        pick(chat, R.id.itemDeleteGroup);
        assertEquals(chat.getString(R.string.msgOnlyAdminDelete), toast());
        pick(chat, R.id.itemEditGroup);
        assertEquals(chat.getString(R.string.msgOnlyAdminEdit), toast());
        assertNull(next(chat));
        assertEquals("Hikers", get("Groups/g1/name"));
    }

    @Test
    public void adminEditsNameAndPictureOnly() throws Exception {
        GroupsMessagesActivity chat = open(storeGroup(ann, ann, bob));
        ((EditText) chat.findViewById(R.id.editTextChat)).setText("Ready?");
        // Sets lastMsg so the edit can be shown to leave it alone.
        click(chat, R.id.buttonChatSend);
        pick(chat, R.id.itemEditGroup);
        // The edit intent opens GroupsAddActivity prefilled with the current name; it is kept to
        // deliver the result back to the chat later.
        Intent edit = next(chat);
        GroupsAddActivity add = start(GroupsAddActivity.class, edit);
        EditText name = add.findViewById(R.id.edittext1);
        assertEquals("Hikers", name.getText().toString());
        name.setText("Trail crew");
        click(add, R.id.imgAvatar);
        cropResult(add, "crew.png");
        click(add, R.id.send);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("Trail crew", get("Groups/g1/name"));
        String picture = (String) get("Groups/g1/imageUrl");
        assertTrue(picture, picture.contains("/storage/GroupPhotos/g1/") && new File(Uri.parse(picture).getPath()).isFile());
        // Only the name and picture change; members and lastMsg are kept.
        assertEquals(List.of(ann, bob), get("Groups/g1/members"));
        assertEquals("Ready?", get("Groups/g1/lastMsg"));
        // Handing the edit result back to the chat updates its title.
        shadowOf(chat).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("Trail crew", text(chat, R.id.txtGroupName));
    }

    @Test
    public void leavingAdminHandsGroupToNextMember() {
        // Members are bob, ann and cid with Ann as admin. After she leaves, the first remaining
        // member, Bob, becomes admin and her message -a2 is removed.
        GroupsMessagesActivity chat = open(storeGroup(ann, bob, ann, cid));
        pick(chat, R.id.itemLeaveGroup);
        confirm();
        assertEquals(List.of(bob, cid), get("Groups/g1/members"));
        assertEquals(bob, get("Groups/g1/admin"));
        assertNull(get("MembersGroups/" + ann));
        assertEquals(true, get("MembersGroups/" + bob + "/groupsIn/g1"));
        assertEquals(List.of("-a1"), List.copyOf(((Map<?, ?>) get("GroupsMessages/g1")).keySet()));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void closedChatNoLongerFollowsGroupOrUsers() {
        // Built through a controller so the test can destroy the screen while the database keeps
        // changing.
        ActivityController<GroupsMessagesActivity> screen = Robolectric.buildActivity(GroupsMessagesActivity.class,
                new Intent().putExtra("groupObject", storeGroup(ann, ann, bob))).setup();
        idle();
        // This message arrives while the screen is open and is expected to show.
        put("GroupsMessages/g1/-a3", Map.of("sender", bob, "type", "TEXT", "message", "again"));
        // After destroy, the renames and -a4 must not reach the screen: the typing line,
        // senderName and row count all stay as they were.
        screen.pause().stop().destroy();
        put("Users/" + bob + "/username", "Rob");
        put("Users/" + ann + "/username", "Anna");
        put("GroupsMessages/g1/-a4", Map.of("sender", bob, "type", "TEXT", "message", "late"));
        GroupsMessagesActivity chat = screen.get();
        assertEquals("Bob, You", text(chat, R.id.txtTyping));
        assertEquals("Ann", chat.senderName);
        assertEquals(3, ((ViewGroup) chat.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void chatShowsStoredLanguage() {
        arabic();
        // The input hint is expected in the language that arabic() stored.
        assertEquals("اكتب رسالة", ((EditText) open(storeGroup(ann, ann)).findViewById(R.id.editTextChat)).getHint().toString());
    }
}
