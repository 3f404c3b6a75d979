package com.facebook.internal.f0;

import com.facebook.FacebookSdk;
import com.facebook.internal.f0.f.a_2;
import com.facebook.internal.crashreport.model.b_2;
import com.facebook.internal.crashreport.model.d_2;
import com.facebook.internal.l_2;
import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public final class c_2 implements l_2 {
    @Override
    public void a(boolean isEnabled) {
        // Runs only when the caller passes true and FacebookSdk.getAutoLogAppEventsEnabled()
        // holds; otherwise nothing is read or sent.
        if (isEnabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
            File[] reportFiles;
            File reportDir = InstrumentUtility.getInstrumentReportDir();
            if (reportDir == null) {
                reportFiles = new File[0];
            } else {
                reportFiles = reportDir.listFiles(new d_2());
            }
            ArrayList reports = new ArrayList();
            for (File file : reportFiles) {
                a_2 errorReport = new a_2(file);
                // Files that fail a() are left out of both the upload and the list handed to the
                // callback.
                if (errorReport.a()) {
                    reports.add(errorReport);
                }
            }
            Collections.sort(reports, new b_2());
            JSONArray reportsArray = new JSONArray();
            int i = 0;
            // At most 1000 reports go into one upload; with 1200 kept, entries 0 to 999 are sent.
            while (i < reports.size() && i < 1000) {
                reportsArray.put(reports.get(i));
                i++;
            }
            InstrumentUtility.sendReports("error_reports", reportsArray, new com.facebook.internal.f0.f.c_2(reports));
        }
    }
}
