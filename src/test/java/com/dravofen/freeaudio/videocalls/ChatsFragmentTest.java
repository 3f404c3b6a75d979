/*
 * Robolectric tests for the chats tab of MainActivity. setUp signs in a user and stores two other
 * users. Zoe is online and female and holds the newer conversation, an image the signed-in user
 * sent. Adam is offline and male and holds an older, unread text he sent. Each test then acts on
 * the RecyclerView rows, the filter dialog, the long-press dialogs or the new-chat sheet and
 * checks the database and the screens launched. Filter choices live in static AppUtils fields,
 * which is why they are reset after every test.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.list.UserListAdapter;
import app.model.UserModel;
import app.navigation.AppUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatsFragmentTest {
    String me;
    MainActivity main;
    ViewGroup list;

    /**
     * The Map.of result is immutable and rejects nulls, so it is copied into a HashMap before an
     * optional gender is added.
     */
    static void user(String id, String name, String status, String gender) {
        Map<String, Object> m = new HashMap<>(Map.of("id", id, "username", name, "search", name.toLowerCase(),
                "active", true, "status", status, "imageURL", "default"));
        if (gender != null) m.put("gender", gender);
        put("Users/" + id, m);
    }

    /**
     * msgseen is always false, so any message whose receiver is the signed-in user counts as
     * unread.
     */
    static Map<String, Object> msg(String from, String to, String text, String type, String time) {
        return Map.of("sender", from, "receiver", to, "message", text, "type", type, "msgseen", false, "datetime", time);
    }

    /** Taps the action bar's filter item, unticks the given choices and confirms. */
    static void filter(Activity activity, int... untick) {
        pick(activity, R.id.itemFilter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each index toggles that choice from the dialog's current state, so choices unticked by
        // an earlier call stay unticked unless clicked again.
        for (int i : untick) shadowOf(dialog).clickOnItem(i);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        me = signUp("me@example.com", "secret1");
        user(me, "Me", "Online", null);
        user("u1", "Zoe", "Online", "Female");
        user("u2", "Adam", "Offline", "Male");
        put("Chats_v2/" + me + "/u1/m1", msg(me, "u1", "see this", "IMAGE", "2024-01-02 10:00:00"));
        put("Chats_v2/" + me + "/u2/m1", msg("u2", me, "hello", "TEXT", "2024-01-01 09:00:00"));
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recyclerView);
    }

    @After
    public void resetFilter() {
        // These are static fields that outlive the activity, so without this reset a filter from
        // one test would hide rows in the next.
        AppUtils.showOnline = AppUtils.showOffline = AppUtils.showMale = AppUtils.showFemale = AppUtils.showUnspecified = true;
    }

    @Test
    public void listsConversationsNewestFirst() {
        View zoe = list.getChildAt(0), adam = list.getChildAt(1);
        assertEquals(2, list.getChildCount());
        assertEquals("Zoe", text(zoe, R.id.txtUsername));
        assertEquals(View.VISIBLE, zoe.findViewById(R.id.imgPhoto).getVisibility());
        // An image message shows imgPhoto and leaves the text empty, while Adam's text message is
        // shown as written.
        assertEquals("", text(zoe, R.id.txtLastMsg));
        assertEquals("2024-01-02 10:00:00", text(zoe, R.id.txtLastDate));
        // The counter stays hidden for Zoe because the only message was sent by the signed-in
        // user, whereas Adam's one unseen incoming message shows "1".
        assertEquals(View.INVISIBLE, zoe.findViewById(R.id.txtUnreadCounter).getVisibility());
        assertEquals(View.VISIBLE, zoe.findViewById(R.id.imgOn).getVisibility());
        assertNotNull(((ImageView) zoe.findViewById(R.id.imageView)).getDrawable());
        assertEquals("hello", text(adam, R.id.txtLastMsg));
        assertEquals("1", text(adam, R.id.txtUnreadCounter));
        assertEquals(View.VISIBLE, adam.findViewById(R.id.imgOff).getVisibility());

        // A newer incoming message both moves Adam above Zoe and raises his unread count to 2,
        // without restarting the screen.
        put("Chats_v2/" + me + "/u2/m2", msg("u2", me, "hello again", "TEXT", "2024-01-03 08:00:00"));
        adam = list.getChildAt(0);
        assertEquals("Adam", text(adam, R.id.txtUsername));
        assertEquals("hello again", text(adam, R.id.txtLastMsg));
        assertEquals("2", text(adam, R.id.txtUnreadCounter));
        assertEquals("Zoe", text(list.getChildAt(1), R.id.txtUsername));
    }

    @Test
    public void rowReboundToAnotherConversationNoLongerCountsTheOld() {
        ArrayList<UserModel> users = new ArrayList<>();
        for (String id : new String[] {"u1", "u2"}) users.add(get("Users/" + id, UserModel.class));
        // A standalone adapter over the same two users, separate from the one the screen uses.
        UserListAdapter adapter = new UserListAdapter(main, users, true);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // The row is bound first to Adam at position 1 and then rebound to Zoe, so a later message
        // for Adam must not reach this row.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        idle();
        put("Chats_v2/" + me + "/u2/m2", msg("u2", me, "hello again", "TEXT", "2024-01-03 08:00:00"));
        assertEquals("Zoe", text(row.itemView, R.id.txtUsername));
        // Adam's new message would make a counter visible, so an invisible counter shows the row
        // dropped its old conversation.
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.txtUnreadCounter).getVisibility());
    }

    @Test
    public void updatesReplaceTheTabsListenersAndLeavingItDropsThem() throws Exception {
        // The count returned by listeners for this class name must stay the same after a data
        // update and a re-filter, meaning old listeners are replaced rather than added to.
        long held = listeners("app.ads.ui.Chat");
        put("Chats_v2/" + me + "/u2/m2", msg("u2", me, "again", "TEXT", "2024-01-03 08:00:00"));
        filter(main);
        assertEquals(held, listeners("app.ads.ui.Chat"));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(3).performClick();
        idle();
        assertEquals(0, listeners("app.ads.ui.Chat"));
    }

    @Test
    public void aChatHoldingNoMessagesDoesNotHoldBackTheList() {
        // A chat node holding a bare value instead of messages must not stop the list from showing
        // the two real conversations.
        put("Chats_v2/" + me + "/u3", true);
        ViewGroup rows = start(MainActivity.class).findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Zoe", text(rows.getChildAt(0), R.id.txtUsername));
    }

    @Test
    public void chatsTabStoresThisInstallationsToken() {
        Object token = get("Tokens/" + me);
        assertTrue(((Map<?, ?>) token).get("token").toString().length() > 0);
        // The token is removed so that reopening tab 0 must write it again; the equality check
        // shows the same token is stored.
        put("Tokens/" + me, null);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        assertEquals(token, get("Tokens/" + me));
    }

    @Test
    public void filterNarrowsConversations() {
        // Kim is online, has no gender and has the oldest message, so Kim sorts last.
        user("u3", "Kim", "Online", null);
        put("Chats_v2/" + me + "/u3/m1", msg("u3", me, "hey", "TEXT", "2024-01-01 08:00:00"));
        // Unticking choice 1 drops only Adam, leaving Zoe first and Kim second.
        filter(main, 1);
        assertEquals(2, list.getChildCount());
        assertEquals("Kim", text(list.getChildAt(1), R.id.txtUsername));
        // Choice 3 then drops Zoe, and Adam stays out because choice 1 is still unticked.
        filter(main, 3);
        assertEquals("Kim", text(list.getChildAt(0), R.id.txtUsername));
        assertEquals(1, list.getChildCount());
        // With Kim also filtered out, the list is hidden and the empty-state image is shown in its
        // place.
        filter(main, 4);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoUsers).getVisibility());
    }

    @Test
    public void rowOpensConversationAndAvatarOpensProfile() {
        // Row 1 is Adam's conversation, so the chat screen must receive "u2"; the avatar in row 0
        // carries Zoe's id.
        list.getChildAt(1).performClick();
        Intent chat = next(main);
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("userId"));
        list.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent profile = next(main);
        assertEquals("u1", profile.getStringExtra("userId"));
        Activity screen = start(ViewUserProfileActivity.class, profile);
        assertEquals("Zoe", text(screen.findViewById(R.id.framLayout), R.id.txtUsername));
    }

    @Test
    public void longPressDeletesMyCopyOfTheConversation() {
        // The other side's copy is stored first, so the test can show that deleting removes only
        // the signed-in user's copy.
        put("Chats_v2/u1/" + me + "/m1", msg(me, "u1", "see this", "IMAGE", "2024-01-02 10:00:00"));
        assertTrue(list.getChildAt(0).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.strDeleteOwnChats), shadowOf(dialog).getMessage());
        // The negative button cancels, and the chat must survive it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(get("Chats_v2/" + me + "/u1"));
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Chat deleted", toast());
        assertNull(get("Chats_v2/" + me + "/u1"));
        assertNotNull(get("Chats_v2/u1/" + me));
        assertEquals(1, list.getChildCount());
        assertEquals("Adam", text(list.getChildAt(0), R.id.txtUsername));
        // Deleting the last conversation leaves the list empty, which swaps in the empty-state
        // image.
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoUsers).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void newChatSheetRowsOpenTheirScreens() {
        click(main, R.id.bt_add);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        int[] rows = {R.id.sendchats, R.id.sendfriends, R.id.sendgroups};
        Class<?>[] screens = {InviteContacts.class, InviteFriends.class, GroupsAddActivity.class};
        // The same sheet is used for all three taps without reopening it, and next is read after
        // each tap, so each row's own screen is checked.
        for (int i = 0; i < 3; i++) {
            sheet.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void rowsOpenSearchTeamChatOfficialAndStore() {
        int[] rows = {R.id.search, R.id.lyt_parent, R.id.lyt_parent2};
        Class<?>[] screens = {Search.class, TeamChat.class, TeamOfficial.class};
        for (int i = 0; i < 3; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
        // The fourth row opens an ACTION_VIEW intent to a store page instead of an activity of
        // this app.
        click(main, R.id.lyt_parent3);
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.videodownloader", store.getDataString());
    }

    @Test
    public void teamRowDeleteHidesIt() {
        View team = main.findViewById(R.id.lyt_parent);
        assertTrue(team.performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Chat deleted", toast());
        assertEquals(View.GONE, team.getVisibility());
        // A newly started MainActivity also hides the row, so the deletion outlives the activity
        // instance.
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.lyt_parent).getVisibility());
    }
}
