/*
 * Exercises the SDK's crash reporting, error reporting and codeless click logging, and prints the
 * results rather than asserting them. The graph base URL is pointed at a local server first, so
 * every report is sent there. The method then calls logEvent with null arguments on its own
 * thread, writes two error log files, lists the report directory and calls the error-report
 * callback. After that it wires a codeless listener onto a button inside a small layout and clicks
 * it. Last, it prints what the server received, the files left in the report directory and the log
 * lines under two tags.
 */
package com.dravofen.freeaudio.videocalls;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.internal.instrument.ErrorReportFeatureCallback;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import fcm.FcmStandInServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Runs the SDK part's three calls in the app's process and prints what was written, sent and logged (README). */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void run() throws Exception {
        try (FcmStandInServer server = new FcmStandInServer()) {
            // Set before any SDK call, so every request below goes to the local server.
            System.setProperty("fb.graph.base.url", server.baseUrl());
            CrashHandler.enable();
            // Runs on a separate thread that is joined before the method continues, so anything
            // that call leaves behind exists by the time the directory is listed.
            Thread crash = new Thread(() -> CodelessLoggingEventListener.logEvent(null, null, null));
            crash.start();
            crash.join();
            // Two error logs with timestamps 1 and 2; both should appear in the listing that
            // follows.
            InstrumentUtility.writeFile("error_log_1.json", "{\"timestamp\":1,\"error_message\":\"first\"}");
            InstrumentUtility.writeFile("error_log_2.json", "{\"timestamp\":2,\"error_message\":\"second\"}");
            for (File file : InstrumentUtility.getInstrumentReportDir().listFiles()) {
                System.out.println("written " + file.getName() + ": " + Files.readString(file.toPath()));
            }
            CrashHandler.enable();
            new ErrorReportFeatureCallback().onCompleted(true);

            LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
            TextView price = new TextView(root.getContext());
            price.setId(1);
            price.setText("$4.99");
            root.addView(price);
            Button buy = new Button(root.getContext());
            // The button's own listener is set first and then replaced by the codeless one, which
            // is given the root and the button; the printed lines show whether the own listener
            // still runs on click.
            buy.setOnClickListener(x -> System.out.println("clicked: the button's own listener"));
            buy.setOnClickListener(CodelessLoggingEventListener.getOnClickListener(
                    new EventBinding("buy", Map.of("_valueToSum", 1, "plan", "gold")), root, buy));
            buy.performClick();
            // Waits before the server's received reports are read, so sends made after the click
            // are counted.
            FacebookSdkTest.await();

            System.out.println("sent crash_reports: " + server.reports("/crash_reports"));
            System.out.println("sent error_reports: " + server.reports("/error_reports"));
            System.out.println("left in " + InstrumentUtility.getInstrumentReportDir() + ": "
                    + String.join(", ", InstrumentUtility.getInstrumentReportDir().list()));
            // Prints the log lines under the crash handler's tag and under "AppEvents".
            for (String tag : new String[] {CrashHandler.TAG, "AppEvents"}) {
                ShadowLog.getLogsForTag(tag).forEach(l -> System.out.println("logged " + tag + ": " + l.msg));
            }
        }
    }
}
