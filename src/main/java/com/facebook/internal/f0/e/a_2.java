package com.facebook.internal.f0.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.crashreport.d_2;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide crash handler. It records a report when any frame in the throwable's chain belongs
 * to com.facebook, then passes the crash on to the handler it replaced.
 */
public class a_2 implements Thread.UncaughtExceptionHandler {
    public boolean b_4;
    public final Thread.UncaughtExceptionHandler a;
    public static final String c_4 = a_2.class.getCanonicalName();
    public static a_2 d;

    public a_2(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.a = uncaughtExceptionHandler;
        this.b_4 = false;
    }

    /**
     * Synchronized so two callers cannot both install a handler. Stored reports are sent whenever
     * FacebookSdk.getAutoLogAppEventsEnabled() holds, even on a repeat call that only logs a
     * warning.
     */
    public static synchronized void a() {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            b();
        }
        if (d != null) {
            Log.w(c_4, "Already enabled!");
            return;
        }
        // The current default handler is captured before being replaced, so crashes still reach
        // it.
        a_2 currentName = new a_2(Thread.getDefaultUncaughtExceptionHandler());
        a_2 crashHandler = currentName;
        d = currentName;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * A null directory or a null listing is treated as having no files.
     */
    public static void b() {
        File[] reportFiles;
        File reportDir = InstrumentUtility.getInstrumentReportDir();
        if (reportDir == null) {
            reportFiles = new File[0];
        } else if (null == (reportFiles = reportDir.listFiles(new d_2()))) {
            reportFiles = new File[0];
        }
        ArrayList reports = new ArrayList();
        for (File file : reportFiles) {
            com.facebook.internal.f0.a_2 storedCrashReport = new com.facebook.internal.f0.a_2(file);
            int i = 0;
            // Only reports with both d and e set are kept.
            if (!(storedCrashReport.d == null || storedCrashReport.e == null)) {
                i = 1;
            }
            if (i != 0) {
                reports.add(storedCrashReport);
            }
        }
        // Newest reports first; reports without a timestamp sort to the front
        Collections.sort(reports, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                com.facebook.internal.f0.a_2 report1 = (com.facebook.internal.f0.a_2) obj;
                com.facebook.internal.f0.a_2 report2 = (com.facebook.internal.f0.a_2) obj2;
                Long timestamp1 = report1.e;
                if (timestamp1 == null) {
                    return -1;
                }
                Long timestamp2 = report2.e;
                if (timestamp2 == null) {
                    return 1;
                }
                return timestamp2.compareTo(timestamp1);
            }
        });
        JSONArray ja = new JSONArray();
        int i2 = 0;
        // At most 5 reports go into one upload; with 8 kept, the first 5 after sorting are sent.
        while (i2 < reports.size() && i2 < 5) {
            ja.put(reports.get(i2));
            i2++;
        }
        InstrumentUtility.sendReports("crash_reports", ja, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    // The loop covers every kept report, including those past the first 5. It runs
                    // only when getError() is null and "success" is true; a missing "success" key
                    // throws JSONException, which is ignored.
                    if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                        for (int i = 0; reports.size() > i; i++) {
                            InstrumentUtility.deleteFile(((com.facebook.internal.f0.a_2) reports.get(i)).a);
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
        if (th != null) {
            Throwable th2 = th;
            Throwable th3 = null;
            while (true) {
                // Stops at the end of the chain, or when getCause returns the same throwable, so a
                // self-referencing cause cannot loop forever.
                if (th2 == null || th2 == th3) {
                    break;
                }
                StackTraceElement[] trace = th2.getStackTrace();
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
                Throwable cause = th2.getCause();
                th3 = th2;
                th2 = cause;
            }
        }
        if (isSDKRelated) {
            com.facebook.internal.f0.a_2.a_3 reportType = com.facebook.internal.f0.a_2.a_3.CrashReport;
            String str = null;
            Context applicationContext = FacebookSdk.getApplicationContext();
            if (applicationContext == null) {
                str = null;
            } else {
                String applicationName = applicationContext.getPackageName();
                try {
                    str = applicationContext.getPackageManager().getPackageInfo(applicationName, 0).versionName;
                } catch (PackageManager.NameNotFoundException unused) {
                    str = null;
                }
            }
            // Uses the direct cause's text when there is one, otherwise the throwable's own
            // toString.
            String reason = th == null ? null : th.getCause() == null ? th.toString() : th.getCause().toString();
            String stackTrace;
            if (th == null) {
                stackTrace = null;
            } else {
                JSONArray callstack = new JSONArray();
                Throwable current = th;
                Throwable previous = null;
                // Frames go outermost first, followed by each cause's frames in order, with the
                // same self-cause guard.
                while (current != null && current != previous) {
                    for (StackTraceElement element : current.getStackTrace()) {
                        callstack.put(element.toString());
                    }
                    previous = current;
                    current = current.getCause();
                }
                stackTrace = callstack.toString();
            }
            // Whole seconds: 1700000000123 ms gives 1700000000 and the file
            // crash_log_1700000000.json, so two crashes in the same second share a file name.
            Long currentTime = System.currentTimeMillis() / 1000;
            String typeString = reportType.toString();
            String fileName = "crash_log_" + currentTime.toString() + ".json";
            boolean isValid = true;
            if (!(stackTrace == null || currentTime == null)) {
                isValid = false;
            }
            if (!isValid) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("device_os_version", Build.VERSION.RELEASE);
                    jSONObject.put("device_model", Build.MODEL);
                    // Optional fields are left out rather than written as null.
                    if (str != null) {
                        jSONObject.put("app_version", str);
                    }
                    if (currentTime != null) {
                        jSONObject.put("timestamp", currentTime);
                    }
                    if (reason != null) {
                        jSONObject.put("reason", reason);
                    }
                    if (stackTrace != null) {
                        jSONObject.put("callstack", stackTrace);
                    }
                    if (typeString != null) {
                        jSONObject.put("type", typeString);
                    }
                } catch (JSONException unused2) {
                    // On a JSON failure, writeFile receives null instead of a partial object.
                    jSONObject = null;
                }
                InstrumentUtility.writeFile(fileName, jSONObject != null ? jSONObject.toString() : null);
            }
        }
        // The report is written before handing off, because the previous handler may end the
        // process.
        if (this.a != null) {
            this.a.uncaughtException(thread, th);
        }
        // b_4 starts false. Only when it is set does this handler end the process itself, with
        // exit code 10 as a fallback; any error there is ignored.
        if (this.b_4) {
            try {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            } catch (Throwable unused3) {
            }
        }
    }
}
