/*
 * Checks MainActivity's bottom navigation. Each of the four tabs replaces the fragment container's
 * content with a single child: the chats list, a calls TabHost, the news row or the Me rows. The
 * filter menu item exists on the chats tab but not on the Me tab. The calls tab shows All and
 * Missed tabs with their empty-state texts, and the news row opens NewsLoad, which loads a news
 * page and finishes on back.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;
    ViewGroup container;

    @Before
    public void setUp() {
        signUp("me@example.com", "secret1");
        main = start(MainActivity.class);
        container = main.findViewById(R.id.fragment_container);
    }

    /**
     * Taps bottom navigation item i and asserts the container then holds exactly one child, so
     * tabs replace the previous content instead of stacking on it.
     */
    void tab(int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(i).performClick();
        idle();
        assertEquals(1, container.getChildCount());
    }

    /**
     * Closing and reopening the options menu rebuilds it for the current tab; findItem returns
     * null when the tab's menu lacks the filter item.
     */
    MenuItem filterItem() {
        main.closeOptionsMenu();
        main.openOptionsMenu();
        idle();
        return shadowOf(main).getOptionsMenu().findItem(R.id.itemFilter);
    }

    @Test
    public void bottomNavigationShowsOneTabAtATime() {
        assertNotNull(container.findViewById(R.id.lyt_parent2));
        assertNotNull(filterItem());
        tab(1);
        assertTrue(container.getChildAt(0) instanceof TabHost);
        tab(2);
        assertNotNull(container.findViewById(R.id.loadnews));
        tab(3);
        assertNotNull(container.findViewById(R.id.goaccount));
        assertNull(filterItem());
        tab(0);
        assertNotNull(container.findViewById(R.id.lyt_parent2));
    }

    @Test
    public void callsTabShowsItsTwoTabs() {
        tab(1);
        TabHost tabs = (TabHost) container.getChildAt(0);
        assertEquals(main.getString(R.string.all), tabs.getCurrentTabTag());
        ViewGroup content = container.findViewById(R.id.nav_calls);
        assertEquals(main.getString(R.string.no_calls), textOf(content));
        // Tab view 1 is the Missed tab; clicking it must switch both the shown empty text and the
        // current tab tag.
        TextView missed = (TextView) tabs.getTabWidget().getChildTabViewAt(1);
        assertEquals(main.getString(R.string.missed), missed.getText().toString());
        missed.performClick();
        idle();
        assertEquals(main.getString(R.string.no_missed), textOf(content));
        assertEquals(main.getString(R.string.missed), tabs.getCurrentTabTag());
    }

    /**
     * The content must hold a single child whose own first child is the TextView with the
     * empty-state message, which is returned.
     */
    static String textOf(ViewGroup content) {
        assertEquals(1, content.getChildCount());
        return ((android.widget.TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void newsRowOpensNewsPageThatLeavesOnBack() {
        tab(2);
        click(main, R.id.loadnews);
        Intent intent = next(main);
        assertEquals(NewsLoad.class.getName(), intent.getComponent().getClassName());
        NewsLoad news = start(NewsLoad.class, intent);
        WebView page = news.findViewById(R.id.webView);
        assertEquals("https://news-portal.example/features/", shadowOf(page).getLastLoadedUrl());
        // The news page finishes on the first back press.
        news.onBackPressed();
        assertTrue(news.isFinishing());
    }
}
