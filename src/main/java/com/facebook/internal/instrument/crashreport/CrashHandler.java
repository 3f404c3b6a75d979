/*
 * Installs a process-wide uncaught exception handler. When the exception chain passes through a
 * com.facebook class, it writes a JSON crash report to the instrument report directory, then
 * passes the exception on to the handler installed before it. enable() also sends the stored crash
 * reports, newest first and at most five per call, and deletes every kept file once the server
 * answers with success. Reports are written at crash time and sent from enable(), so they carry
 * across process restarts through files.
 */
package com.facebook.internal.instrument.crashreport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.CrashReportFileFilter;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public boolean mEndApplication;
    /**
     * Holds the default handler found when enable() installed this one; it may be null, in which
     * case the chain stops here.
     */
    public final Thread.UncaughtExceptionHandler mPreviousHandler;
    public static final String TAG = CrashHandler.class.getCanonicalName();
    /**
     * Set by the first enable(); a non-null value makes later enable() calls only log a warning.
     */
    public static CrashHandler instance;

    public CrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.mPreviousHandler = uncaughtExceptionHandler;
        this.mEndApplication = false;
    }

    /**
     * Synchronized so two callers cannot both install a handler. Stored reports are sent whenever
     * FacebookSdk.getAutoLogAppEventsEnabled() holds, even on a repeat call that only logs a
     * warning.
     */
    public static synchronized void enable() {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            sendCrashReports();
        }
        if (instance != null) {
            Log.w(TAG, "Already enabled!");
            return;
        }
        // The previous default handler is captured before it is replaced, so crashes still reach
        // it after this handler runs.
        CrashHandler crashHandler = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        instance = crashHandler;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    public static void sendCrashReports() {
        File[] reportFiles;
        File reportDir = InstrumentUtility.getInstrumentReportDir();
        if (reportDir == null) {
            reportFiles = new File[0];
        } else if (null == (reportFiles = reportDir.listFiles(new CrashReportFileFilter()))) {
            reportFiles = new File[0];
        }
        ArrayList reports = new ArrayList();
        for (File file : reportFiles) {
            InstrumentData storedCrashReport = new InstrumentData(file);
            // Only reports with both stackTrace and timestamp set are kept.
            if (!(storedCrashReport.stackTrace == null || storedCrashReport.timestamp == null)) {
                reports.add(storedCrashReport);
            }
        }
        // Newest reports first; reports without a timestamp sort to the front
        Collections.sort(reports, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                InstrumentData report1 = (InstrumentData) obj;
                InstrumentData report2 = (InstrumentData) obj2;
                Long timestamp1 = report1.timestamp;
                if (timestamp1 == null) {
                    return -1;
                }
                Long timestamp2 = report2.timestamp;
                if (timestamp2 == null) {
                    return 1;
                }
                // The arguments are reversed relative to natural order: timestamp 200 against 100
                // gives a negative result, so 200 sorts first.
                return timestamp2.compareTo(timestamp1);
            }
        });
        JSONArray reportsArray = new JSONArray();
        int i = 0;
        // At most the first five sorted reports are sent; with eight kept, indices 0 to 4 go out.
        while (i < reports.size() && i < 5) {
            reportsArray.put(reports.get(i));
            i++;
        }
        InstrumentUtility.sendReports("crash_reports", reportsArray, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    // The loop covers every kept report, including those past the first 5. It runs
                    // only when getError() is null and "success" is true; a missing "success" key
                    // throws JSONException, which is ignored.
                    if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                        for (int i = 0; reports.size() > i; i++) {
                            InstrumentUtility.deleteFile(((InstrumentData) reports.get(i)).filename);
                        }
                    }
                } catch (JSONException unused) {
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        boolean isSDKRelated = false;
        // Walks the cause chain and stops on null or when getCause() returns the same throwable,
        // which prevents an endless loop on a self-caused exception.
        if (th != null) {
            Throwable current = th;
            Throwable previous = null;
            while (true) {
                if (current == null || current == previous) {
                    break;
                }
                StackTraceElement[] trace = current.getStackTrace();
                int length = trace.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (trace[i].getClassName().startsWith("com.facebook")) {
                        isSDKRelated = true;
                        break;
                    } else {
                        i++;
                    }
                }
                Throwable cause = current.getCause();
                previous = current;
                current = cause;
            }
        }
        if (isSDKRelated) {
            InstrumentData.Type reportType = InstrumentData.Type.CrashReport;
            String appVersion = null;
            // Without an application context or package info, the report is written without
            // app_version.
            Context applicationContext = FacebookSdk.getApplicationContext();
            if (applicationContext == null) {
                appVersion = null;
            } else {
                String applicationName = applicationContext.getPackageName();
                try {
                    appVersion = applicationContext.getPackageManager().getPackageInfo(applicationName, 0).versionName;
                } catch (PackageManager.NameNotFoundException unused) {
                    appVersion = null;
                }
            }
            // The reason is the direct cause's text when there is one, and otherwise the
            // throwable's own text; for example, a RuntimeException wrapping an IOException
            // reports the IOException.
            String reason = th == null ? null : th.getCause() == null ? th.toString() : th.getCause().toString();
            String stackTrace;
            if (th == null) {
                stackTrace = null;
            } else {
                // Frames of every throwable in the chain go into one flat JSON array of strings,
                // outermost throwable first, which is then stored as a single string.
                JSONArray callstack = new JSONArray();
                Throwable current = th;
                Throwable previous = null;
                while (current != null && current != previous) {
                    for (StackTraceElement element : current.getStackTrace()) {
                        callstack.put(element.toString());
                    }
                    previous = current;
                    current = current.getCause();
                }
                stackTrace = callstack.toString();
            }
            // This is seconds since the epoch, and it names the file, so two crashes within the
            // same second would share a file name.
            Long currentTime = System.currentTimeMillis() / 1000;
            String typeString = reportType.toString();
            String fileName = "crash_log_" + currentTime.toString() + ".json";
            if (!(stackTrace == null || currentTime == null)) {
                JSONObject reportJson = new JSONObject();
                try {
                    reportJson.put("device_os_version", Build.VERSION.RELEASE);
                    reportJson.put("device_model", Build.MODEL);
                    if (appVersion != null) {
                        reportJson.put("app_version", appVersion);
                    }
                    if (currentTime != null) {
                        reportJson.put("timestamp", currentTime);
                    }
                    if (reason != null) {
                        reportJson.put("reason", reason);
                    }
                    if (stackTrace != null) {
                        reportJson.put("callstack", stackTrace);
                    }
                    if (typeString != null) {
                        reportJson.put("type", typeString);
                    }
                } catch (JSONException unused2) {
                    // On a JSON failure, writeFile receives null instead of a partial object.
                    reportJson = null;
                }
                InstrumentUtility.writeFile(fileName, reportJson != null ? reportJson.toString() : null);
            }
        }
        // The earlier handler is called after the report file is written and before any process
        // kill, so it still sees the crash.
        if (this.mPreviousHandler != null) {
            this.mPreviousHandler.uncaughtException(thread, th);
        }
        // mEndApplication starts false. Only when it is set does this handler end the process
        // itself, with exit code 10 as a fallback; any error there is ignored.
        if (this.mEndApplication) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (Throwable unused3) {
            }
        }
    }
}
