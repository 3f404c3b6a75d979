/*
 * When the error-report feature is reported enabled, gathers the stored error report files and
 * keeps the valid ones. It sorts them newest first and sends up to 1000 of them in one
 * "error_reports" upload. The full valid list, not only the part that was sent, goes to
 * ErrorReportUploadCallback.
 */
package com.facebook.internal.instrument;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportFileFilter;
import com.facebook.internal.instrument.errorreport.ErrorReportUploadCallback;
import com.facebook.internal.instrument.errorreport.NewestErrorReportFirst;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public final class ErrorReportFeatureCallback implements FeatureManager.Callback {
    @Override
    public void onCompleted(boolean isEnabled) {
        // Runs only when the caller passes true and FacebookSdk.getAutoLogAppEventsEnabled()
        // holds; otherwise nothing is read or sent.
        if (isEnabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
            File[] reportFiles;
            File reportDir = InstrumentUtility.getInstrumentReportDir();
            if (reportDir == null) {
                // A missing report directory is treated as an empty file list.
                reportFiles = new File[0];
            } else {
                reportFiles = reportDir.listFiles(new ErrorReportFileFilter());
            }
            ArrayList reports = new ArrayList();
            for (File file : reportFiles) {
                ErrorReportData errorReport = new ErrorReportData(file);
                // Files that fail isValid() are left out of both the upload and the list handed to
                // the callback.
                if (errorReport.isValid()) {
                    reports.add(errorReport);
                }
            }
            // Sorting happens before the cap, so the cut drops the oldest reports.
            Collections.sort(reports, new NewestErrorReportFirst());
            JSONArray reportsArray = new JSONArray();
            int i = 0;
            // With 1500 valid reports, indices 0 to 999 are sent, which are the newest thousand.
            while (i < reports.size() && i < 1000) {
                reportsArray.put(reports.get(i));
                i++;
            }
            InstrumentUtility.sendReports("error_reports", reportsArray, new ErrorReportUploadCallback(reports));
        }
    }
}
