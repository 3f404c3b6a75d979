/*
 * Checks where SplashActivity sends the user once the main looper has run for three seconds. A
 * signed-out user goes to LoginEmail. A signed-in user with a saved username goes to MainActivity,
 * which shows the chats layout. A signed-in user without one goes to UsernameActivity. After a
 * username is chosen there, the splash routes to MainActivity from then on.
 */
package com.dravofen.freeaudio.videocalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.google.firebase.auth.FirebaseAuth;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the splash screen and advances the main looper by 3 seconds. It then returns the next
     * activity the splash started, which is null if it started none.
     */
    static Intent routeFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void signedOutUserGoesToLogin() {
        assertEquals(LoginEmail.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void signedInUserWithUsernameSeesChatsTab() {
        TestSupport.signUp("ana@example.com", "secret1");
        // The saved username is what routes this user to MainActivity rather than to
        // UsernameActivity.
        new app.navigation.UsernamePreferences(org.robolectric.RuntimeEnvironment.getApplication()).saveUsername("ana");
        Intent next = routeFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup container = main.findViewById(R.id.fragment_container);
        // Finding lyt_parent2 inside fragment_container is taken as the chats tab being shown.
        assertNotNull(container.findViewById(R.id.lyt_parent2));
    }

    @Test
    public void signedInUserWithoutUsernameChoosesOneOnce() {
        String uid = TestSupport.signUp("bo@example.com", "secret2");
        Intent next = routeFromSplash();
        assertEquals(UsernameActivity.class.getName(), next.getComponent().getClassName());
        UsernameActivity screen = TestSupport.start(UsernameActivity.class, next);
        // An empty username gives the all-fields toast and writes no Users record.
        TestSupport.click(screen, R.id.btnDone);
        assertEquals(screen.getString(R.string.strAllFieldsRequired), TestSupport.toast());
        assertNull(TestSupport.get("Users/" + uid));
        ((android.widget.EditText) screen.findViewById(R.id.txtUsername)).setText(" Bo_Star ");
        TestSupport.click(screen, R.id.btnDone);
        assertEquals(MainActivity.class.getName(), TestSupport.next(screen).getComponent().getClassName());
        assertEquals("Bo_Star", TestSupport.get("Users/" + uid + "/username"));
        assertEquals("bo_star", TestSupport.get("Users/" + uid + "/search"));
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
