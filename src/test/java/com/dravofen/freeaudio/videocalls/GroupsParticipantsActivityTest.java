/*
 * Tests the group info screen reached from the chat header, reusing the user and group helpers
 * from GroupsMessagesActivityTest. openInfo() opens the chat, clicks its header, keeps the fired
 * intent in info and starts the info screen from it. backToChat() later hands the info screen's
 * result back through that intent, which lets the tests check that leaving also closes the chat.
 * rows() and header() read what the screen shows: participant names with the admin marked, and the
 * title and creation lines.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.GroupsMessagesActivityTest.*;
import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dravofen.freeaudio.videocalls.views.profileview.HeaderView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupsParticipantsActivityTest {
    /**
     * Set by openInfo() and read by backToChat(), so each test must open the info screen before
     * passing its result back.
     */
    private GroupsMessagesActivity chat;
    private Intent info;

    @Before
    public void setUp() {
        storeUsers();
    }

    /** Group info opened from the chat's header. */
    private GroupsParticipantsActivity openInfo(String admin, String... members) {
        chat = open(storeGroup(admin, members));
        click(chat, R.id.viewProfile);
        info = next(chat);
        return start(GroupsParticipantsActivity.class, info);
    }

    /** Each row's name, with "*" after the admin's. */
    private static List<String> rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtUsername)).getText()
                    + (row.findViewById(R.id.txtAdmin).getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    private static String header(Activity activity, int line) {
        return ((TextView) ((HeaderView) activity.findViewById(R.id.float_header_view)).getChildAt(line)).getText().toString();
    }

    /** Passes the screen's result back to the chat, as the system does when it closes. */
    private void backToChat(Activity screen) {
        shadowOf(chat).receiveResult(info, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void showsGroupAndSortedParticipants() {
        // The stored order is cid, ann, bob with Bob as admin. The expected rows are Bob, Cid,
        // then You last, with the star following the admin field.
        GroupsParticipantsActivity screen = openInfo(bob, cid, ann, bob);
        assertEquals("Hikers", header(screen, 0));
        // The creation line is built from createdAt "2024-03-05 10:00:00".
        assertTrue(header(screen, 1), header(screen, 1).startsWith("Created on ") && header(screen, 1).contains("2024"));
        assertEquals("3 participants", ((TextView) screen.findViewById(R.id.lblParticipants)).getText().toString());
        assertEquals(List.of("Bob*", "Cid", "You"), rows(screen));
        // Marking Ann inactive removes her row while the screen is open.
        put("Users/" + ann + "/active", false);
        assertEquals(List.of("Bob*", "Cid"), rows(screen));
    }

    @Test
    public void leavingAdminHandsOverRemovesMyMessagesAndClosesBothScreens() {
        // Members are ann, cid and bob. Cid, the first remaining member, becomes admin, Ann's
        // index and message -a2 go, and the chat closes once it receives the result.
        GroupsParticipantsActivity screen = openInfo(ann, ann, cid, bob);
        click(screen, R.id.txtExitGroup);
        confirm();
        assertEquals(List.of(cid, bob), get("Groups/g1/members"));
        assertEquals(cid, get("Groups/g1/admin"));
        assertNull(get("MembersGroups/" + ann));
        assertEquals(List.of("-a1"), List.copyOf(((Map<?, ?>) get("GroupsMessages/g1")).keySet()));
        assertTrue(screen.isFinishing());
        backToChat(screen);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void adminAloneSeesOnlyHimselfAndLeavingDeletesGroup() {
        // Ann is the only member, so she lists only herself. Since g1 is the only group, leaving
        // removes the Groups, GroupsMessages and MembersGroups roots entirely.
        GroupsParticipantsActivity screen = openInfo(ann, ann);
        assertEquals(List.of("You*"), rows(screen));
        click(screen, R.id.txtExitGroup);
        confirm();
        assertNull(get("Groups"));
        assertNull(get("GroupsMessages"));
        assertNull(get("MembersGroups"));
        backToChat(screen);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void adminEditShowsNewName() {
        GroupsParticipantsActivity screen = openInfo(ann, ann, bob);
        // The save menu item opens the edit screen; passing its result back refreshes both the
        // header and the rows.
        pick(screen, R.id.itemGroupSave);
        Intent edit = next(screen);
        GroupsAddActivity add = start(GroupsAddActivity.class, edit);
        ((EditText) add.findViewById(R.id.edittext1)).setText("Trail crew");
        click(add, R.id.send);
        shadowOf(screen).receiveResult(edit, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("Trail crew", header(screen, 0));
        assertEquals(List.of("Bob", "You*"), rows(screen));
    }

    @Test
    public void infoShowsStoredLanguage() {
        arabic();
        // The exit label is expected in the language that arabic() stored.
        assertEquals("الخروج من المجموعة", ((TextView) start(GroupsParticipantsActivity.class, new Intent().putExtra("groupObject", storeGroup(ann, ann)))
                .findViewById(R.id.txtExitGroup)).getText().toString());
    }
}
