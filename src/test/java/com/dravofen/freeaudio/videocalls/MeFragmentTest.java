/*
 * Checks the Me tab, the fourth bottom navigation item. It shows the username, email and avatar
 * from the user's database record, and each settings row starts its own screen. Leaving the tab
 * and coming back keeps a single MeFragment listener. The invite share sheet sends to WhatsApp and
 * Instagram when they are installed and shows a failure dialog for Messenger, which is not. Each
 * test writes the user record and opens the tab first.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private MainActivity main;

    @Before
    public void openMeTab() throws Exception {
        String uid = signUp("ana@example.com", "secret1");
        // The avatar check below expects a bitmap 7 pixels wide, matching the 7 passed to picture
        // here, which shows the image came from this record.
        put("Users/" + uid, Map.of("id", uid, "username", "ana", "email", "ana@example.com",
                "imageURL", picture("ana", 7, 5).toString()));
        main = start(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(3).performClick();
        idle();
    }

    @Test
    public void showsMeAndEachRowOpensItsScreen() {
        assertEquals("ana", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("ana@example.com", ((TextView) main.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals(7, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap().getWidth());
        // Paired with screens by index: clicking rows[i] must start the activity screens[i].
        int[] rows = {R.id.goaccount, R.id.goprofile, R.id.help, R.id.privacy, R.id.chats, R.id.notifications, R.id.lang};
        Class<?>[] screens = {Account.class, Myprofile.class, HelpChats.class, PrivacySettings.class, ChatsSettings.class,
                Notifications.class, Languages.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void comingBackToTheTabKeepsOneListener() throws Exception {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
        // Going to the first tab and back recreates the Me content; listeners must then count
        // exactly one listener for MeFragment, so the earlier one is gone.
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(3).performClick();
        idle();
        assertEquals(1, listeners("app.ads.ui.MeFragment"));
    }

    /**
     * Registers an activity in pkg that accepts ACTION_SEND of any type, so an intent aimed at
     * that package resolves to it.
     */
    private static void install(String pkg) {
        ComponentName app = new ComponentName(pkg, pkg + ".Share");
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, send);
    }

    @Test
    public void shareSheetSendsTheInviteOrSaysTheAppIsMissing() throws Exception {
        // With activity checking on, starting an intent that no registered activity handles
        // throws, so Messenger, which is never installed here, takes the screen's failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.whatsapp");
        install("com.instagram.android");
        click(main, R.id.invite);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.whatsshare).performClick();
        Intent sent = next(main);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(main.getString(R.string.share), sent.getStringExtra(Intent.EXTRA_TEXT));
        sheet.findViewById(R.id.insta).performClick();
        sent = next(main);
        Uri logo = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Instagram gets the logo as a resource Uri, and decoding it through the content resolver
        // proves the Uri opens as a real image.
        assertEquals("android.resource://" + main.getPackageName() + "/drawable/logo", logo.toString());
        assertNotNull(BitmapFactory.decodeStream(main.getContentResolver().openInputStream(logo)));
        sheet.findViewById(R.id.messenger).performClick();
        idle();
        // Messenger is missing, so the screen shows an alert with the failed2 string instead of
        // starting anything.
        assertEquals(main.getString(R.string.failed2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
