// Stand-in for the Facebook core SDK settings (obfuscated name k_2): application context, SDK executor, auto-logging flag.
package c.c;

import android.app.ActivityThread;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class k_2 {
    /** One background thread, so work runs in the order it was handed in. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fb-sdk");
        t.setDaemon(true);
        return t;
    });

    public static Context b() {
        return ActivityThread.currentApplication();
    }

    /** Setting "fb.auto.log.app.events", true unless set to false. */
    public static boolean e() {
        return Boolean.parseBoolean(System.getProperty("fb.auto.log.app.events", "true"));
    }

    public static Executor i() {
        return EXECUTOR;
    }
}
