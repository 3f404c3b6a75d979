/*
 * Starts the app at SplashActivity and follows the chain of screens it opens, saving a picture of
 * each one. Each pass advances the main looper three seconds so delayed work and screen starts
 * run, prints the screen's class, draws its window into a PNG under target/screens, and then
 * builds the activity that the screen's next started intent names. The walk ends when a screen
 * starts nothing or after four screens.
 */
package com.dravofen.freeaudio.videocalls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The app's start on its host: launches SplashActivity and follows the screens it opens (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The bound of four ends the walk even if screens keep starting one another; a null screen
        // ends it as soon as nothing new was started.
        for (int i = 0; screen != null && i < 4; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("screen: " + screen.getClass().getName());
            // The pass index prefixes the file name, so the first picture is named
            // 0-SplashActivity.png and files sort in visit order.
            shot(screen, "target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png");
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void shot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps each bitmap dimension at least one pixel, because
        // Bitmap.createBitmap throws on a zero width or height, which a view that has not been
        // laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens first so the FileOutputStream can open; the relative path
        // resolves against the working directory of the test run.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
