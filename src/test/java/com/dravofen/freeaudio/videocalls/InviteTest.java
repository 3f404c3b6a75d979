/*
 * Checks the invite flows that start from the discover tab of the main screen, the third bottom
 * navigation item. The share sheet sends the app's logo to the Twitter package and its copy row
 * puts the share text on the clipboard. InviteContacts lists the phone contacts with a repeated
 * row shown once and invites by SMS, or toasts and closes when contact access is denied.
 * InviteFriends sends the logo to Instagram as a PNG image.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private MainActivity main;

    @Before
    public void openDiscoverTab() {
        signUp("ana@example.com", "secret1");
        main = start(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    @Test
    public void shareSheetSendsThePictureFromThisAppAndCopiesTheText() {
        click(main, R.id.godiscover);
        // The latest dialog is the share sheet that the godiscover click just opened.
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.twettshare).performClick();
        Intent sent = next(main);
        assertEquals("com.twitter.android", sent.getPackage());
        assertEquals("android.resource://" + main.getPackageName() + "/drawable/logotok",
                sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString());
        sheet.findViewById(R.id.copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(main.getString(R.string.share), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Url Copied, share it with friends", toast());
    }

    private InviteContacts openContacts() {
        click(main, R.id.gocontacts);
        return start(InviteContacts.class, next(main));
    }

    @Test
    public void listsEachNumberOnceAndInvitesBySms() throws Exception {
        // The permission is granted before the screen opens, so the screen reads contacts instead
        // of asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor rows = new RoboCursor();
        rows.setColumnNames(Arrays.asList("display_name", "data1", "photo_uri"));
        // Four rows: Ann appears twice with the same number, and the last row has an empty name.
        // Three list rows are expected, so the repeat collapses while the nameless number is still
        // listed.
        rows.setResults(new Object[][]{{"Ann", "555 01", null}, {"Ann", "555 01", null}, {"Bob", "777 02", null}, {"", "888 03", null}});
        shadowOf(main.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, rows);
        InviteContacts contacts = openContacts();
        // Contacts are loaded off the main thread, so this polls up to 200 times, 10 ms apart
        // (about two seconds), idling the looper each time so the posted list can reach the view.
        for (int i = 0; i < 200 && contacts.contactsList.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(3, contacts.contactsList.getChildCount());
        // Child 1 is Bob, so the list keeps the cursor's order once the repeated Ann row is
        // dropped.
        ViewGroup bob = (ViewGroup) contacts.contactsList.getChildAt(1);
        assertEquals("777 02", ((TextView) bob.findViewById(R.id.txtNumer)).getText().toString());
        bob.findViewById(R.id.btnInvite).performClick();
        Intent sms = next(contacts);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:777 02", sms.getDataString());
        assertEquals(main.getString(R.string.share), sms.getStringExtra("sms_body"));
    }

    @Test
    public void withoutThePermissionItSaysSoAndCloses() {
        InviteContacts contacts = openContacts();
        List<String> asked = Arrays.asList(shadowOf(contacts).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(Manifest.permission.READ_CONTACTS), asked);
        // Answers request code 1 with a denial, which must toast and finish the screen.
        contacts.onRequestPermissionsResult(1, asked.toArray(new String[0]), new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", toast());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void instagramGetsTheLogoAsAnImage() {
        InviteFriends invite = start(InviteFriends.class);
        click(invite, R.id.popmedia);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.insta).performClick();
        Intent sent = next(invite);
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/png", sent.getType());
    }
}
