/*
 * Walks group creation from the Groups screen: a name screen, then a member search screen that
 * finds nobody and refuses to finish with no members chosen. A second test checks that the name
 * hint follows the stored language.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GroupsAddActivityTest {

    @Test
    public void namedGroupScreenSearchesInVainAndAsksForMembers() {
        signUp("ann@example.com", "secret1");
        Groups groups = start(Groups.class);
        click(groups, R.id.gogroups);
        // The name screen is started from the intent the Groups click fired, and the member screen
        // is started the same way from the name screen.
        GroupsAddActivity add = start(GroupsAddActivity.class, next(groups));
        ((EditText) add.findViewById(R.id.edittext1)).setText("Hikers");
        click(add, R.id.send);
        GroupsAddActivity2 members = start(GroupsAddActivity2.class, next(add));
        // The typed name carries over as the member screen's title.
        assertEquals("Hikers", ((TextView) members.findViewById(R.id.textview1)).getText().toString());

        EditText search = members.findViewById(R.id.et_search);
        // Searching with an empty field only gives a toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please fill search input", toast());
        search.setText("bob");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, members.findViewById(R.id.progress_bar).getVisibility());
        // The progress bar shows while searching. After five seconds of main-looper time it is
        // gone and the no-result layout is shown, since no user named bob was stored.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, members.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, members.findViewById(R.id.lyt_no_result).getVisibility());

        // Pressing done with no members chosen gives the more-than-one-member message.
        click(members, R.id.btdone);
        assertEquals(members.getString(R.string.msgGroupMoreThanOne), toast());
    }

    @Test
    public void nameScreenShowsStoredLanguage() {
        arabic();
        assertEquals("اسم المجموعة", ((EditText) start(GroupsAddActivity.class).findViewById(R.id.edittext1)).getHint().toString());
    }
}
