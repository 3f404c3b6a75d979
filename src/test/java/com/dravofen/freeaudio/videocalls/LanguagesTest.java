/*
 * Checks that the chosen language reaches every later screen. Tapping a row on Languages stores a
 * language code in the AppLangPref preferences under the key "en", finishes that screen and starts
 * MainActivity; the splash, login, account, main and invite screens are then expected to show text
 * in that language. shows searches a view tree for a TextView with exactly the given text.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    /**
     * Depth-first search that stops at the first TextView whose text matches exactly; a view that
     * is not a ViewGroup ends the recursion because the loop condition fails on its first check.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Picks a language, opens the main screen it starts, then the account screen. */
    private static Activity choose(int row, String code) {
        Languages screen = start(Languages.class);
        click(screen, row);
        assertEquals(code, screen.getSharedPreferences("AppLangPref", 0).getString("en", null));
        assertTrue(screen.isFinishing());
        // For "ar" the main screen must show the Arabic label, otherwise the English "Chats", so
        // the language takes effect on the screen the choice starts.
        assertTrue(shows(start(MainActivity.class, next(screen)).getWindow().getDecorView(), code.equals("ar") ? "المحادثات" : "Chats"));
        return start(Account.class);
    }

    @Test
    public void laterScreensShowTheChosenLanguage() {
        signUp("ned@example.com", "pw8642");
        // Choosing Arabic and then English in one test shows that the choice can be switched back
        // and that Account follows the latest choice.
        assertTrue(shows(choose(R.id.tvArabic, "ar").getWindow().getDecorView(), "حذف الحساب"));
        assertTrue(shows(choose(R.id.tv_english, "en").getWindow().getDecorView(), "Delete account"));
    }

    @Test
    public void relaunchStartsInTheStoredLanguage() {
        // commit writes the preference synchronously, so the stored code is in place before the
        // splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppLangPref", 0).edit().putString("en", "ar").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shows(splash.getWindow().getDecorView(), "دردشة"));
        // Advances the main looper three seconds so the splash's delayed start of the next screen
        // runs; a delay longer than that would leave next returning nothing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity login = start(LoginEmail.class, next(splash));
        assertTrue(shows(login.getWindow().getDecorView(), "تسجيل الدخول"));
    }

    @Test
    public void inviteScreenOpensInTheStoredLanguage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppLangPref", 0).edit().putString("en", "ar").commit();
        assertTrue(shows(start(InviteFriends.class).getWindow().getDecorView(), "مشاركة عبر التطبيقات"));
    }
}
