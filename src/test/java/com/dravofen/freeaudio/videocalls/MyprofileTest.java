/*
 * Tests the profile screen against a user record that each test writes first: setup signs up a
 * user, stores its Users entry and starts Myprofile, then the tests read the shown text views and
 * use the edit rows. Writes made through put after the screen has started are expected to reach
 * the open screen, so display checks can follow data changes without a restart. Each edit has its
 * own path: an in-screen dialog for about, an alert list for gender, a second activity for the
 * nickname and a crop activity result for the avatar. After each edit the test checks both the
 * stored record and the screen.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.File;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyprofileTest {
    /**
     * Id returned by signUp; every Users/<uid> path in these tests is built from it.
     */
    private String uid;
    private Myprofile profile;

    @Before
    public void openProfile() {
        uid = signUp("ana@example.com", "secret1");
        // Written before start, so the screen's first render already holds the values the first
        // assertions read.
        put("Users/" + uid, Map.of("id", uid, "username", "ana", "about", "Hiking", "gender", "Female", "imageURL", "default"));
        profile = start(Myprofile.class);
    }

    /**
     * Always reads from the setup's profile screen, never from a second screen a test starts.
     */
    private String text(int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyNameAboutAndGender() {
        assertEquals("ana", text(R.id.txtUsername));
        assertEquals("Hiking", text(R.id.txtAbout));
        assertEquals("Female", text(R.id.txtGender));
        // The record is replaced by one without about and gender, so the screen must fall back to
        // its placeholder strings rather than keep the old values.
        put("Users/" + uid, Map.of("id", uid, "username", "bo"));
        assertEquals(profile.getString(R.string.strAboutStatus), text(R.id.txtAbout));
        assertEquals(profile.getString(R.string.strUnspecified), text(R.id.txtGender));
    }

    @Test
    public void anotherUsersProfileOffersNoEdits() {
        put("Users/bob", Map.of("id", "bob", "username", "bob", "about", "Chess"));
        // With a userId extra the screen shows that user's data; none of the four edit rows may
        // then open a dialog or start an activity.
        Myprofile other = start(Myprofile.class, new Intent().putExtra("userId", "bob"));
        assertEquals("Chess", ((TextView) other.findViewById(R.id.txtAbout)).getText().toString());
        for (int id : new int[] {R.id.bio, R.id.gender, R.id.nickname, R.id.imgAvatar}) click(other, id);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(next(other));
    }

    @Test
    public void rotationKeepsOneProfileAndOneListener() throws Exception {
        // Counts listeners on this path before building and recreating a screen; exactly one more
        // afterwards means the destroyed instance left none behind. The frame must hold one child,
        // not a second stacked profile.
        long held = listeners("app.ads.ui.ProfileFragment2");
        ActivityController<Myprofile> screen = Robolectric.buildActivity(Myprofile.class).setup().recreate();
        idle();
        assertEquals(held + 1, listeners("app.ads.ui.ProfileFragment2"));
        ViewGroup frame = screen.get().findViewById(R.id.framLayout);
        assertEquals(1, frame.getChildCount());
        assertEquals("ana", ((TextView) frame.findViewById(R.id.txtUsername)).getText().toString());
    }

    @Test
    public void editAboutStoresTheTextAndRefusesAnEmptyOne() {
        click(profile, R.id.bio);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText about = dialog.findViewById(R.id.txtAbout);
        assertEquals("Hiking", about.getText().toString());
        // Spaces alone count as empty: the error toast shows and the dialog stays open. The padded
        // " Sailing " is then stored and shown trimmed as "Sailing".
        about.setText("  ");
        dialog.findViewById(R.id.btnDone).performClick();
        idle();
        assertEquals(profile.getString(R.string.msgErrorEnterDesc), toast());
        assertTrue(dialog.isShowing());
        about.setText(" Sailing ");
        dialog.findViewById(R.id.btnDone).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Sailing", get("Users/" + uid + "/about"));
        assertEquals("Sailing", text(R.id.txtAbout));
    }

    @Test
    public void genderDialogStoresTheChoice() {
        click(profile, R.id.gender);
        // Item 0 of the gender list is stored and shown as "Male".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Male", get("Users/" + uid + "/gender"));
        assertEquals("Male", text(R.id.txtGender));
    }

    @Test
    public void nicknameScreenStoresTheNewName() {
        click(profile, R.id.nickname);
        // The typed "Anita" is kept as the shown name and stored lowercased as the search key
        // "anita".
        UsernameActivity2 screen = start(UsernameActivity2.class, next(profile));
        ((EditText) screen.findViewById(R.id.txtUsername)).setText("Anita");
        click(screen, R.id.btnDone);
        assertTrue(screen.isFinishing());
        assertEquals("anita", get("Users/" + uid + "/search"));
        assertEquals("Anita", text(R.id.txtUsername));
    }

    @Test
    public void croppedPictureIsUploadedAndBecomesMyAvatar() throws Exception {
        click(profile, R.id.imgAvatar);
        // The avatar click starts the crop activity for a result. A RESULT_OK carrying a 6×6
        // picture must be stored as a .png under files/storage/Uploads, its URL written to
        // imageURL, and the avatar must show a bitmap 6 pixels wide.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(CropImageActivity.RESULT, picture("cropped", 6, 6)));
        idle();
        String url = (String) get("Users/" + uid + "/imageURL");
        File stored = new File(Uri.parse(url).getPath());
        assertEquals(new File(profile.getFilesDir(), "storage/Uploads"), stored.getParentFile());
        assertTrue(stored.getName().endsWith(".png"));
        assertEquals(6, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap().getWidth());
    }
}
