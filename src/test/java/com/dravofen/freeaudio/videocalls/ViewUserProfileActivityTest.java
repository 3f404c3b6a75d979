/*
 * Robolectric tests for the profile screen opened with a userId extra. They check that it shows
 * that user's stored fields, offers a chat button only for someone other than the signed-in user,
 * opens MessageActivity and the full-size image, and keeps a single database listener across
 * recreation.
 */
package com.dravofen.freeaudio.videocalls;

import static com.dravofen.freeaudio.videocalls.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUserProfileActivityTest {

    private static ViewUserProfileActivity open(String userId) {
        return start(ViewUserProfileActivity.class, new Intent().putExtra("userId", userId));
    }

    @Test
    public void showsThatUserAndItsChatButtonOpensTheChat() throws Exception {
        signUp("ana@example.com", "secret1");
        // A 9 by 4 PNG in the cache, so the width of 9 checked at the end shows the viewer decoded
        // this very file.
        String photo = picture("bob", 9, 4).toString();
        put("Users/bob", Map.of("id", "bob", "username", "bob", "email", "bob@example.com", "about", "Chess", "imageURL", photo));
        ViewUserProfileActivity screen = open("bob");
        assertEquals("bob", ((TextView) screen.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("bob@example.com", ((TextView) screen.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("Chess", ((TextView) screen.findViewById(R.id.txtAbout)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fabChat).getVisibility());
        click(screen, R.id.fabChat);
        // The chat is opened for the profile's user, not for the signed-in one.
        Intent chat = next(screen);
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("userId"));

        click(screen, R.id.imgAvatar);
        Intent full = next(screen);
        // The avatar passes the stored image URL on unchanged as imgPath.
        assertEquals(photo, full.getStringExtra("imgPath"));
        ImageViewerActivity viewer = start(ImageViewerActivity.class, full);
        assertEquals(9, ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void recreatingTheScreenKeepsOneListener() throws Exception {
        signUp("ana@example.com", "secret1");
        // No Users/bob record is stored here; recreate destroys the first screen and builds a
        // second, and the first one's listener must be gone.
        Robolectric.buildActivity(ViewUserProfileActivity.class, new Intent().putExtra("userId", "bob")).setup().recreate();
        idle();
        assertEquals(1, listeners("app.ads.ui.ProfileFragment"));
    }

    @Test
    public void myOwnProfileHasNoChatButton() {
        String me = signUp("ana@example.com", "secret1");
        put("Users/" + me, Map.of("id", me, "username", "ana"));
        // Opening the signed-in user's own uid removes the chat button as GONE, not merely
        // invisible.
        assertEquals(View.GONE, open(me).findViewById(R.id.fabChat).getVisibility());
    }
}
