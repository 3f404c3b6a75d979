package com.dravofen.freeaudio.videocalls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toolbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.ValueEventRegistration;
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
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The plain value stored at path (Map, List, String, Long, Boolean) or null. */
    static Object get(String path) {
        return snapshot(path).getValue();
    }

    /** The record stored at path as an object of the class, or null. */
    static <T> T get(String path, Class<T> cls) {
        return snapshot(path).getValue(cls);
    }

    private static DataSnapshot snapshot(String path) {
        DataSnapshot[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) {}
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
        Field regs = FirebaseDatabase.class.getDeclaredField("regs");
        regs.setAccessible(true);
        return ((List<ValueEventRegistration>) regs.get(FirebaseDatabase.getInstance())).stream().filter(r -> r.listener.getClass().getName().startsWith(prefix)).count();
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
