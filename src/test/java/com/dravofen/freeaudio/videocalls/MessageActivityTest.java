/*
 * Checks the one-to-one chat screen between two accounts, bob and ana, created before each test
 * with ana signed in last. A sent message is stored in two copies, under Chats_v2/<bob>/<ana> and
 * Chats_v2/<ana>/<bob>, and the screen lists the conversation, marks messages seen, shows typing,
 * uploads cropped images, pushes to the partner's token, clears only the signed-in user's messages
 * and stops listening once destroyed. chat builds MessageActivity for a partner id and keeps its
 * controller in a field that each later chat call replaces. rows reads the visible list as text,
 * and stored reads one copy of the conversation straight from the database.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;
import app.chat.network.RetrofitClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import fcm.FcmStandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private String ana, bob;
    private ActivityController<MessageActivity> controller;

    @Before
    public void twoAccounts() {
        // Order matters: signing up leaves that account signed in, so ana, created second, is the
        // current user when a test opens chat(bob).
        bob = account("bob@example.com", "bob");
        ana = account("ana@example.com", "ana");
    }

    /** Signs up (and stays signed in) and writes the Users record as sign-up and the username screen write it. */
    private static String account(String email, String name) {
        String uid = signUp(email, "secret1");
        put("Users/" + uid, Map.of("id", uid, "email", email, "imageURL", "default", "active", true,
                "status", "Online", "version", "19.3.0", "username", name, "search", name));
        return uid;
    }

    private static void signIn(String email) {
        FirebaseAuth.getInstance().signOut();
        // Signing out first makes the new sign-in replace the current user; every account shares
        // the password set in account, and idle lets the sign-in finish before a chat opens.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        idle();
    }

    private MessageActivity chat(String with) {
        // The partner's id goes in the "userId" extra. controller always refers to the latest chat
        // built, so lifecycle calls in a test act on that screen only.
        controller = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("userId", with)).setup();
        idle();
        return controller.get();
    }

    private static void send(MessageActivity chat, String text) {
        chat.messageInput.setText(text);
        click(chat, R.id.buttonChatSend);
    }

    /** What the chat shows, row by row: "me: text" or "name: text", marked "(seen)" where the read marker shows. */
    private static List<String> rows(Activity chat) {
        ViewGroup list = chat.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.text_name);
            // Rows for the signed-in user's own messages have no name view, so a null name prints
            // as "me"; " (seen)" is added only when the read marker is visible.
            rows.add((name == null ? "me" : name.getText()) + ": " + ((TextView) row.findViewById(R.id.text_content)).getText()
                    + (row.findViewById(R.id.lyt_read).getVisibility() == View.VISIBLE ? " (seen)" : ""));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> stored(String path) {
        Map<String, Map<String, Object>> node = (Map<String, Map<String, Object>>) get("Chats_v2/" + path);
        // Returns the copy's messages in whatever order the returned map yields, or an empty list
        // when the node does not exist; tests with several messages check them all or only count
        // them.
        return node == null ? List.of() : new ArrayList<>(node.values());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Uri picture(String name) throws Exception {
        // Writes a 4 by 3 PNG into the cache directory and returns its file Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The crop screen's answer to the attach button, as the user picks that image. */
    private static void cropped(MessageActivity chat, Uri image) {
        // The attach button starts the crop request; receiveResult answers it with the given Uri
        // in CropImageActivity.RESULT, and a null Uri stands for no image chosen.
        chat.findViewById(R.id.imgAvatar).performClick();
        shadowOf(chat).receiveResult(new Intent(chat, CropImageActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CropImageActivity.RESULT, image));
    }

    private File[] uploads(Activity chat) {
        // Uploads are stored under the files directory at storage/ChatPhotos/<ana>/<bob>, sender
        // id first.
        return new File(chat.getFilesDir(), "storage/ChatPhotos/" + ana + "/" + bob).listFiles();
    }

    private static Map<String, Object> message(String from, String to, String text) {
        return new HashMap<>(Map.of("sender", from, "receiver", to, "message", text, "type", "TEXT", "msgseen", false, "datetime", "x"));
    }

    @Test
    public void openChatShowsPartnerAndConversation() throws Exception {
        put("Users/" + bob + "/imageURL", picture("bob.png").toString());
        put("Chats_v2/" + bob + "/" + ana + "/m1", message(bob, ana, "hi ana"));
        put("Chats_v2/" + bob + "/" + ana + "/m2", message(ana, bob, "hi bob"));
        // An empty message is stored but must not appear, so only two rows are expected.
        put("Chats_v2/" + bob + "/" + ana + "/m3", message(ana, bob, ""));
        MessageActivity chat = chat(bob);
        assertEquals("bob", text(chat, R.id.txtUsername));
        // While the partner is not typing, the header's typing line shows the partner's status
        // from the Users record.
        assertEquals("Online", text(chat, R.id.txtTyping));
        assertTrue(((ImageView) chat.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        assertEquals(List.of("bob: hi ana", "me: hi bob"), rows(chat));
    }

    @Test
    public void sentTextReachesBothCopiesAndBothChats() {
        MessageActivity chat = chat(bob);
        // Surrounding spaces are trimmed before storing, and the input is cleared after sending.
        send(chat, "  hello bob ");
        assertEquals("", chat.messageInput.getText().toString());
        Map<String, Object> sent = stored(bob + "/" + ana).get(0);
        assertEquals(List.of(ana, bob, "hello bob", "TEXT", false),
                List.of(sent.get("sender"), sent.get("receiver"), sent.get("message"), sent.get("type"), sent.get("msgseen")));
        // Only checks that the datetime holds a digit; its format is left open.
        assertTrue(sent.get("datetime").toString().matches(".*\\d.*"));
        assertEquals("hello bob", stored(ana + "/" + bob).get(0).get("message"));
        assertEquals(List.of("me: hello bob"), rows(chat));

        // Text of only spaces gives the can't-send toast and leaves both copies at one message.
        send(chat, "   ");
        assertEquals(chat.getString(R.string.strCantSendMsg), toast());
        assertEquals(1, stored(bob + "/" + ana).size());
        assertEquals(1, stored(ana + "/" + bob).size());

        signIn("bob@example.com");
        MessageActivity bobs = chat(ana);
        send(bobs, "hi ana");
        // Ana's chat from earlier in the test is still open and marks bob's reply seen at once, so
        // it already shows as seen in bob's chat.
        assertEquals(List.of("ana: hello bob", "me: hi ana (seen)"), rows(bobs));
    }

    @Test
    public void croppedImageIsUploadedAndSent() throws Exception {
        MessageActivity chat = chat(bob);
        // A null crop result toasts that no image was chosen and closes the progress dialog.
        cropped(chat, null);
        assertEquals("No Image selected!", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        cropped(chat, picture("pic.png"));
        // The attach button's crop request uses request code 203.
        assertEquals(203, shadowOf(chat).getNextStartedActivityForResult().requestCode);
        // A second image chosen before the first upload finishes gives the in-progress toast and
        // is dropped, so only one file is uploaded after idle.
        cropped(chat, picture("second.png"));
        assertEquals(chat.getString(R.string.msgUploadInProgress), toast());
        idle();
        File[] uploaded = uploads(chat);
        assertEquals(1, uploaded.length);
        assertTrue(uploaded[0].getName().endsWith(".png"));
        Map<String, Object> sent = stored(bob + "/" + ana).get(0);
        assertEquals("IMAGE", sent.get("type"));
        // Image messages keep the uploaded file's Uri both in imgPath and in message, and have
        // type IMAGE.
        assertEquals(Uri.fromFile(uploaded[0]).toString(), sent.get("imgPath"));
        assertEquals(sent.get("imgPath"), sent.get("message"));
        assertEquals(1, stored(ana + "/" + bob).size());
        ImageView shown = ((ViewGroup) chat.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.image_content);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void partnerSeesTypingUntilItStops() {
        signIn("bob@example.com");
        MessageActivity bobs = chat(ana);
        signIn("ana@example.com");
        MessageActivity chat = chat(bob);
        chat.messageInput.setText("hel");
        idle();
        // Typing shows on the partner's header only; the sender's own header still shows the
        // partner's status.
        assertEquals(bobs.getString(R.string.strTyping), text(bobs, R.id.txtTyping));
        assertEquals("Online", text(chat, R.id.txtTyping));
        // After 800 ms without new text the typing flag is cleared, while clearing the input
        // clears it at once.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals("Online", text(bobs, R.id.txtTyping));
        chat.messageInput.setText("hello");
        idle();
        assertEquals(bobs.getString(R.string.strTyping), text(bobs, R.id.txtTyping));
        chat.messageInput.setText("");
        idle();
        assertEquals("Online", text(bobs, R.id.txtTyping));
    }

    @Test
    public void openingChatMarksReceivedMessagesSeen() {
        MessageActivity chat = chat(bob);
        send(chat, "one");
        assertEquals(false, stored(bob + "/" + ana).get(0).get("msgseen"));
        signIn("bob@example.com");
        MessageActivity bobs = chat(ana);
        assertEquals(List.of("ana: one"), rows(bobs));
        // Here controller is bob's chat, since chat(ana) replaced it; pausing and resuming it
        // keeps it open, so ana's next message is also marked seen.
        controller.pause().resume();
        send(chat, "two");
        for (Map<String, Object> m : stored(bob + "/" + ana)) assertEquals(true, m.get("msgseen"));
        signIn("ana@example.com");
        assertEquals(List.of("me: one (seen)", "me: two (seen)"), rows(chat(bob)));
    }

    @Test
    public void sentMessagePushesToRecipientToken() throws Exception {
        put("Tokens/" + bob, Map.of("token", "tok-bob"));
        put("Tokens/" + ana, Map.of("token", "tok-ana"));
        try (FcmStandInServer fcm = new FcmStandInServer()) {
            // The base URL is set before RetrofitClient.retrofit is cleared so the client is
            // rebuilt against the FcmStandInServer; the finally block clears both again so later
            // tests rebuild with the default.
            System.setProperty("fcm.base.url", fcm.baseUrl());
            RetrofitClient.retrofit = null;
            MessageActivity chat = chat(bob);
            send(chat, "ping");
            send(chat, "pong");
            // Pushes arrive from another thread, so this polls up to 100 times, 50 ms apart, for
            // both messages to reach bob's token.
            for (int i = 0; i < 100 && fcm.messages("tok-bob").size() < 2; i++) Thread.sleep(50);
            List<JsonObject> got = fcm.messages("tok-bob");
            assertEquals(2, got.size());
            JsonObject data = got.get(0).getAsJsonObject("data");
            // The data payload is compared as one JSON string, so its key order, the icon resource
            // id and the sender's username all have to match exactly.
            assertEquals("{\"sender\":\"" + ana + "\",\"icon\":" + R.drawable.logo_pro_small + ",\"username\":\"ana\",\"message\":\"ping\","
                    + "\"title\":\"New message\",\"name\":\"ana\",\"type\":\"TEXT\"}", data.toString());
            assertEquals("pong", got.get(1).getAsJsonObject("data").get("message").getAsString());
            // The sender's own token receives nothing.
            assertTrue(fcm.messages("tok-ana").isEmpty());
            // The changed token is looked up again on the next send; the extra 200 ms wait lets
            // any duplicate push arrive before exactly one is asserted.
            put("Tokens/" + bob, Map.of("token", "tok-bob2"));
            send(chat, "again");
            for (int i = 0; i < 100 && fcm.messages("tok-bob2").isEmpty(); i++) Thread.sleep(50);
            Thread.sleep(200);
            assertEquals(1, fcm.messages("tok-bob2").size());
        } finally {
            System.clearProperty("fcm.base.url");
            RetrofitClient.retrofit = null;
        }
    }

    @Test
    public void clearMyChatsRemovesMyMessagesFromBothCopies() throws Exception {
        MessageActivity chat = chat(bob);
        // Bob's message is written into both copies, so clearing must keep it there while removing
        // ana's text and image message.
        put("Chats_v2/" + bob + "/" + ana + "/m0", message(bob, ana, "yours"));
        put("Chats_v2/" + ana + "/" + bob + "/m0", message(bob, ana, "yours"));
        send(chat, "mine");
        cropped(chat, picture("pic.png"));
        idle();
        File image = uploads(chat)[0];
        assertEquals(3, stored(bob + "/" + ana).size());
        // Picks the clear item and confirms; afterwards only bob's message remains, the uploaded
        // image file is deleted and the progress dialog is closed.
        pick(chat, R.id.itemClearMyChats);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("bob: yours"), rows(chat));
        assertEquals("yours", stored(ana + "/" + bob).get(0).get("message"));
        assertEquals(1, stored(ana + "/" + bob).size());
        assertFalse(image.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void headerAndInfoItemOpenPartnerProfile() {
        MessageActivity chat = chat(bob);
        click(chat, R.id.viewProfile);
        Intent profile = next(chat);
        assertEquals(ViewUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bob, profile.getStringExtra("userId"));
        Toolbar toolbar = chat.findViewById(R.id.toolbar);
        // The toolbar title is empty, its info item carries the user info title, and the group
        // delete item is hidden.
        assertEquals("", toolbar.getTitle().toString());
        Menu menu = toolbar.getMenu();
        assertEquals(chat.getString(R.string.strUserInfo), menu.findItem(R.id.itemGroupInfo).getTitle());
        assertFalse(menu.findItem(R.id.itemDeleteGroup).isVisible());
        pick(chat, R.id.itemGroupInfo);
        assertEquals(bob, next(chat).getStringExtra("userId"));
    }

    @Test
    public void closedChatNoLongerFollowsUsersOrConversation() {
        MessageActivity chat = chat(bob);
        put("Users/" + bob + "/status", "Away");
        // Everything written after destroy must leave the views unchanged; the "Away" status
        // written before destroy still shows.
        controller.pause().stop().destroy();
        put("Users/" + bob + "/username", "rob");
        put("Users/" + ana + "/username", "anna");
        put("Others/" + ana, Map.of("typing", true, "typingwith", bob));
        put("Chats_v2/" + bob + "/" + ana + "/m1", message(bob, ana, "late"));
        assertEquals(List.of("bob", "Away", "ana"), List.of(text(chat, R.id.txtUsername), text(chat, R.id.txtTyping), chat.senderName));
        assertEquals(List.of(), rows(chat));
    }

    @Test
    public void chatShowsStoredLanguage() {
        // arabic stores the Arabic language choice, and the chat's input hint is expected in
        // Arabic.
        arabic();
        assertEquals("اكتب رسالة", chat(bob).messageInput.getHint().toString());
    }
}
