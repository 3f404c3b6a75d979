package com.dravofen.freeaudio.videocalls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toolbar;
import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.i_2;
import c.e.e.o.q;
import c.e.e.o.u.p0;
import com.google.firebase.auth.FirebaseAuth;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: accounts, the stand-in database, the main looper, screens. */
final class TestSupport {
    private TestSupport() {}

    /** Creates an account (signed in) and returns its uid. */
    static String signUp(String email, String password) {
        FirebaseAuth.getInstance().a(email, password);
        idle();
        return FirebaseAuth.getInstance().a().H();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void put(String path, Object value) {
        i_2.c().a(path).a(value);
        idle();
    }

    /** The plain value stored at path (Map, List, String, Long, Boolean) or null. */
    static Object get(String path) {
        Object[] value = {null};
        i_2.c().a(path).a(new q() {
            @Override public void a(a_2 snapshot) { value[0] = snapshot.a.c_4.getValue(); }
            @Override public void a(b_2 error) {}
        });
        idle();
        return value[0];
    }

    /** Stores Arabic as the app's language, as the Languages screen does. */
    static void arabic() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppLangPref", 0).edit().putString("en", "ar").commit();
    }

    /** How many listeners the stand-in database holds whose class name starts with prefix. */
    static long listeners(String prefix) throws Exception {
        Field regs = i_2.class.getDeclaredField("regs");
        regs.setAccessible(true);
        return ((List<p0>) regs.get(i_2.c())).stream().filter(r -> r.listener.getClass().getName().startsWith(prefix)).count();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The screen that activity started last, or null. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the item's button on the action bar or toolbar, or opens the toolbar's overflow button and picks it. */
    static void pick(Activity activity, int itemId) {
        View button = activity.getWindow().getDecorView().findViewById(itemId);
        if (button != null) {
            button.performClick();
        } else {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertTrue(toolbar.showOverflowMenu());
            idle();
            assertTrue(toolbar.isOverflowMenuShowing());
            toolbar.getMenu().performIdentifierAction(itemId, 0);
        }
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A w x h PNG written to the cache dir, as a picker or the cropper hands it back. */
    static Uri picture(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
