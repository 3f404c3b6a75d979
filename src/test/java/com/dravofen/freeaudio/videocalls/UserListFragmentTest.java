/*
 * Robolectric tests for UserListFragment shown in MainActivity's fragment container, run against
 * users stored before each test. They check which users are listed and in what order, how search
 * and the filter narrow the list, and when the empty-list image shows. They also check that search
 * and filter swap their database listeners instead of adding more, and that leaving the screen
 * removes them all.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.ChatsFragmentTest.*;
import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.ads.ui.UserListFragment;
import app.navigation.AppUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserListFragmentTest {
    MainActivity main;
    ViewGroup list;

    @Before
    public void setUp() {
        String me = signUp("me@example.com", "secret1");
        user(me, "Me", "Online", null);
        user("u1", "Zoe", "Online", "Female");
        user("u2", "Adam", "Offline", "Male");
        user("u3", "Dana", "Online", "Male");
        user("u4", "Ann", "Online", null);
        // Marked inactive, Ann is expected in no list below.
        put("Users/u4/active", false);
        main = start(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new UserListFragment()).commit();
        idle();
        list = main.findViewById(R.id.recyclerView);
    }

    @After
    public void resetFilter() {
        // These flags are static, so without this reset one test's filter would narrow the next
        // test's list.
        AppUtils.showOnline = AppUtils.showOffline = AppUtils.showMale = AppUtils.showFemale = AppUtils.showUnspecified = true;
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads only the rows the recycler view has laid out, top to bottom.
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.txtUsername));
        return names;
    }

    @Test
    public void listsOtherActiveUsersAndSearchesByName() {
        EditText search = main.findViewById(R.id.txtSearch);
        // The signed-in user is left out as well, and the rest come sorted by name.
        assertEquals(List.of("Adam", "Dana", "Zoe"), names());
        assertEquals("Search among 3 users", search.getHint().toString());
        assertEquals(main.getString(R.string.strAboutStatus), text(list.getChildAt(0), R.id.txtLastMsg));
        assertFalse(list.getChildAt(0).performLongClick());
        search.setText("Da");
        idle();
        // Matching ignores case and may fall inside a name, so "Da" finds Adam as well as Dana.
        assertEquals(List.of("Adam", "Dana"), names());
        search.setText("dan");
        idle();
        // A database change arriving while "dan" is in the box must not bring Adam back.
        put("Users/u2/status", "Online");
        assertEquals(List.of("Dana"), names());
        search.setText("x");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoUsers).getVisibility());
        click(main, R.id.imgClear);
        assertEquals(List.of("Adam", "Dana", "Zoe"), names());
    }

    @Test
    public void searchAndFilterReplaceTheirListenersAndLeavingDropsThem() throws Exception {
        EditText search = main.findViewById(R.id.txtSearch);
        search.setText("d");
        idle();
        // Baseline after one search: two more searches and the filter must not raise it.
        long held = listeners("app.ads.ui.UserList");
        search.setText("da");
        search.setText("dan");
        filter(main);
        assertEquals(held, listeners("app.ads.ui.UserList"));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(3).performClick();
        idle();
        assertEquals(0, listeners("app.ads.ui.UserList"));
    }

    @Test
    public void filterNarrowsUsers() {
        // With 2 only Zoe remains; with 0 nobody does and the empty image shows.
        filter(main, 2);
        assertEquals(List.of("Zoe"), names());
        filter(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgNoUsers).getVisibility());
    }
}
