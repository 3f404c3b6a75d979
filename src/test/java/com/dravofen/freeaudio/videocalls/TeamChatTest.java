/*
 * Checks the fixed message screens. TeamChat shows two set messages and turns every send, attach
 * and call action into a refusal toast. Officials links to TeamChat and to TeamOfficial, which
 * shows one message. Both screens also show text in the stored language. messages is shared by the
 * tests to check the list size and the first row's time format.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.ChatsFragmentTest.text;
import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    /**
     * Two digits, a colon, two digits, a space and AM or PM: "09:05 PM" matches, while "9:05 PM"
     * does not.
     */
    static final String TIME = "\\d\\d:\\d\\d [AP]M";

    /**
     * Asserts the list holds exactly count rows and that the first row's time matches TIME, then
     * returns the list for content checks.
     */
    static ViewGroup messages(Activity screen, int count) {
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        assertEquals(count, list.getChildCount());
        assertTrue(text(list.getChildAt(0), R.id.text_time).matches(TIME));
        return list;
    }

    @Test
    public void teamChatShowsFixedMessagesAndRefusesEveryAction() {
        TeamChat chat = start(TeamChat.class);
        ViewGroup list = messages(chat, 2);
        assertEquals(chat.getString(R.string.texta), text(list.getChildAt(0), R.id.text_content));
        assertEquals(chat.getString(R.string.testoesaage), text(list.getChildAt(1), R.id.text_content));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lyt_read).getVisibility());
        // ids and what are paired by index; clicking photo, for example, must give a toast
        // containing "images". The toast text is also the failure message.
        int[] ids = {R.id.btn_send, R.id.photo, R.id.file, R.id.video, R.id.location, R.id.contact};
        String[] what = {"messages", "images", "files", "Videos", "your location", "contact"};
        for (int i = 0; i < ids.length; i++) {
            click(chat, ids[i]);
            assertTrue(toast(), toast().contains(what[i]));
        }
        // The call and video actions each give their own exact refusal text.
        click(chat, R.id.action_call);
        assertEquals(chat.getString(R.string.youcant3), toast());
        click(chat, R.id.action_video);
        assertEquals(chat.getString(R.string.youcant2), toast());
    }

    @Test
    public void officialsOpensTeamChatAndTheOfficialMessage() {
        Officials hub = start(Officials.class);
        click(hub, R.id.gototock);
        assertEquals(TeamChat.class.getName(), next(hub).getComponent().getClassName());
        click(hub, R.id.goofficial);
        TeamOfficial official = start(TeamOfficial.class, next(hub));
        ViewGroup list = messages(official, 1);
        assertEquals(official.getString(R.string.ficial), text(list.getChildAt(0), R.id.text_content));
    }

    @Test
    public void teamChatShowsStoredLanguage() {
        // After arabic(), a newly started TeamChat must show its message hint in Arabic.
        arabic();
        assertEquals("اكتب رسالة", start(TeamChat.class).messageInput.getHint().toString());
    }

    @Test
    public void officialShowsStoredLanguage() {
        arabic();
        // LanguagesTest.shows is given the window's whole decor view and the expected Arabic text.
        assertTrue(LanguagesTest.shows(start(TeamOfficial.class).getWindow().getDecorView(), "رسمي"));
    }
}
