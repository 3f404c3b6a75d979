/*
 * Deletes the stored file of each report it was given after an upload that the server confirms
 * with "success", so those files are not picked up by a later scan.
 */
package com.facebook.internal.instrument.errorreport;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentUtility;

import java.util.ArrayList;

import org.json.JSONException;

public final class ErrorReportUploadCallback implements GraphRequest.Callback {
    /**
     * Entries must be ErrorReportData objects, because each one is cast when its file is deleted.
     */
    public final ArrayList validReports;

    public ErrorReportUploadCallback(ArrayList validReports) {
        this.validReports = validReports;
    }

    /**
     * Acts only when getError() is null and "success" is true; a missing "success" key is swallowed
     * and nothing happens.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        try {
            if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                for (int i = 0; this.validReports.size() > i; i++) {
                    InstrumentUtility.deleteFile(((ErrorReportData) this.validReports.get(i)).filename);
                }
            }
        } catch (JSONException unused) {
        }
    }
}
