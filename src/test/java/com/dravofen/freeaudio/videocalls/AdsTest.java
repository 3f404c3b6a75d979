/*
 * Robolectric test showing that every screen with an ad slot still opens and stays open when no ad
 * is delivered. It checks the main activity's three tabs and five separate activities, and expects
 * each ad container to hold no leaf views.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The screen is alive and its ad container shows nothing (no views other than empty groups). */
    private static void assertNoAd(Activity screen, int container) {
        // The screen's simple name is the assertion message, so a failure names the screen whose
        // slot was not empty.
        assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
        assertEquals(screen.getClass().getSimpleName(), 0, shown(screen.findViewById(container)));
    }

    /**
     * Counts non-group views recursively, so empty containers count as zero; for example, a group
     * holding one empty group and one ImageView gives 1.
     */
    private static int shown(View view) {
        if (!(view instanceof ViewGroup)) return 1;
        int count = 0;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += shown(((ViewGroup) view).getChildAt(i));
        return count;
    }

    @Test
    public void everyScreenWithAnAdWorksWithNoFill() {
        signUp("pia@example.com", "pw4321");
        MainActivity main = start(MainActivity.class);
        assertNoAd(main, R.id.native_banner_ad_container);
        // Child 0 of the bottom navigation is the row of tab items, and its children 2 and 3 are
        // the tabs that are tapped below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idle();
        assertNoAd(main, R.id.native_ad_container);
        tabs.getChildAt(3).performClick();
        idle();
        assertNoAd(main, R.id.banner_container);
        assertNoAd(start(Myprofile.class), R.id.native_banner_ad_container);
        assertNoAd(start(InviteContacts.class), R.id.native_banner_ad_container);
        for (Class<? extends Activity> banner : java.util.List.of(Account.class, HelpChats.class, Search.class)) {
            assertNoAd(start(banner), R.id.banner_container);
        }
    }
}
