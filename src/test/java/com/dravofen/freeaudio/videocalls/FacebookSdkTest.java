/*
 * Exercises the bundled Facebook SDK code under Robolectric: crash handler installation and crash
 * reports, error-report upload, and codeless click logging. Each test starts a fresh
 * FcmStandInServer and points the SDK's Graph base URL at it through the "fb.graph.base.url"
 * system property, then closes it afterwards. Uploads run on the SDK executor, so the tests call
 * await() before reading what the server recorded, and sent() parses single report items out of
 * those recorded bodies. Report files are written into the instrument report directory beforehand,
 * and the assertions check both what was uploaded and which files remain.
 */
package com.dravofen.freeaudio.videocalls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.FacebookSdk;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.internal.instrument.ErrorReportFeatureCallback;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import fcm.FcmStandInServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK part under com/facebook: crash handler, error reports, codeless click logging. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSdkTest {
    private FcmStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new FcmStandInServer();
        System.setProperty("fb.graph.base.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Submits an empty task to the SDK executor and blocks until it has run, so the tests treat
     * work queued earlier as finished once this returns.
     */
    static void await() throws Exception {
        ((ExecutorService) FacebookSdk.getExecutor()).submit(() -> {}).get();
    }

    /**
     * Each recorded upload body is a JSON array of strings, each string being a JSON object. For
     * example, sent("/crash_reports", 0, 4) parses the fifth item of the first crash upload.
     */
    private JSONObject sent(String path, int upload, int item) throws Exception {
        return new JSONObject(new JSONArray(server.reports(path).get(upload)).getString(item));
    }

    /**
     * Running the body on its own thread sends an uncaught exception to the default handler
     * instead of failing the test thread; join waits until that handler has finished.
     */
    private static void crash(Runnable body) throws Exception {
        Thread thread = new Thread(body);
        thread.start();
        thread.join();
    }

    @Test
    public void crashHandlerInstallsOnceRecordsSdkCrashesAndSendsNewestFive() throws Exception {
        List<Throwable> previous = new ArrayList<>();
        // The earlier handler records every throwable, so the test can check that CrashHandler
        // passes crashes on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        // Clears the singleton so enable() installs a new handler in this test.
        CrashHandler.instance = null;
        // Writes six crash logs with timestamps 1 to 6. A ninth file without a callstack is
        // expected to stay in the directory throughout.
        for (int i = 1; i <= 6; i++) {
            InstrumentUtility.writeFile("crash_log_" + i + ".json", "{\"timestamp\":" + i + ",\"callstack\":\"[]\"}");
        }
        InstrumentUtility.writeFile("crash_log_9.json", "{\"timestamp\":9}");
        CrashHandler.enable();
        await();
        // Only five of the six logs are uploaded: item 0 has timestamp 6 and item 4 has timestamp
        // 2, so the newest come first and log 1 is not sent. All six files are still removed.
        assertEquals(5, new JSONArray(server.reports("/crash_reports").get(0)).length());
        assertEquals(6, sent("/crash_reports", 0, 0).getLong("timestamp"));
        assertEquals(2, sent("/crash_reports", 0, 4).getLong("timestamp"));
        assertArrayEquals(new String[] {"crash_log_9.json"}, InstrumentUtility.getInstrumentReportDir().list());

        // Kept so that the second enable() can be shown to leave the installed handler in place.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The first crash comes from inside SDK code and the second from app code. Both reach the
        // earlier handler, but only one new file appears next to crash_log_9.
        crash(() -> CodelessLoggingEventListener.logEvent(null, null, null));
        crash(() -> { throw new IllegalStateException("app"); });
        assertEquals(2, previous.size());
        assertEquals(2, InstrumentUtility.getInstrumentReportDir().list().length);
        // A second enable() only logs "Already enabled!". After it, the server holds a second
        // upload with one CrashReport whose callstack names logEvent, and that file is gone again.
        CrashHandler.enable();
        await();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("Already enabled!", ShadowLog.getLogsForTag(CrashHandler.TAG).get(0).msg);
        assertEquals(1, new JSONArray(server.reports("/crash_reports").get(1)).length());
        JSONObject report = sent("/crash_reports", 1, 0);
        assertEquals("CrashReport", report.getString("type"));
        assertTrue(report.getString("callstack").contains("com.facebook.appevents.codeless.CodelessLoggingEventListener.logEvent"));
        assertArrayEquals(new String[] {"crash_log_9.json"}, InstrumentUtility.getInstrumentReportDir().list());
    }

    @Test
    public void errorReportsAreSentAndDeletedOnlyWhenEnabledAndAnswered() throws Exception {
        InstrumentUtility.writeFile("error_log_5.json", "{\"timestamp\":5,\"error_message\":\"five\"}");
        InstrumentUtility.writeFile("error_log_9.json", "{\"timestamp\":9,\"error_message\":\"nine\"}");
        // This log has no error_message and is expected to remain after every upload.
        InstrumentUtility.writeFile("error_log_7.json", "{\"timestamp\":7}");
        // With the feature reported as disabled, nothing is sent.
        new ErrorReportFeatureCallback().onCompleted(false);
        await();
        assertTrue(server.reports("/error_reports").isEmpty());
        // A closed server gives a base URL that cannot answer, so the upload fails and all three
        // files must remain.
        FcmStandInServer down = new FcmStandInServer();
        down.close();
        System.setProperty("fb.graph.base.url", down.baseUrl());
        new ErrorReportFeatureCallback().onCompleted(true);
        await();
        assertEquals(3, InstrumentUtility.getInstrumentReportDir().list().length);

        System.setProperty("fb.graph.base.url", server.baseUrl());
        // With a live server, the newest message ("nine") comes first, then "five". Only the file
        // without a message is left.
        new ErrorReportFeatureCallback().onCompleted(true);
        await();
        assertEquals("nine", sent("/error_reports", 0, 0).getString("error_message"));
        assertEquals("five", sent("/error_reports", 0, 1).getString("error_message"));
        assertArrayEquals(new String[] {"error_log_7.json"}, InstrumentUtility.getInstrumentReportDir().list());
    }

    @Test
    public void codelessClickRunsOwnListenerThenLogsEventWithParameters() throws Exception {
        // Price view id 7 holds "$1,234.50". The binding maps _valueToSum to view 7, and the
        // logged bundle shows it parsed as 1234.5, while "plan" passes through as given and
        // _is_fb_codeless=1 is added.
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView price = new TextView(root.getContext());
        price.setId(7);
        price.setText("$1,234.50");
        root.addView(price);
        Button buy = new Button(root.getContext());
        root.addView(buy);
        List<String> own = new ArrayList<>();
        buy.setOnClickListener(x -> own.add("clicked"));
        // The codeless listener is created after the own listener was set, and the test expects
        // the own listener still to run on click before the event is logged under the "AppEvents"
        // tag.
        buy.setOnClickListener(CodelessLoggingEventListener.getOnClickListener(
                new EventBinding("buy", Map.of("_valueToSum", 7, "plan", "gold")), root, buy));
        buy.performClick();
        await();
        assertEquals(List.of("clicked"), own);
        assertEquals("buy Bundle[{_is_fb_codeless=1, _valueToSum=1234.5, plan=gold}]",
                ShadowLog.getLogsForTag("AppEvents").get(0).msg);
    }
}
