/*
 * Loads one stored error report from a file and turns it back into JSON for upload. The
 * constructor reads the file by name through InstrumentUtility.readFile, isValid drops reports
 * that yielded no error message, and toString produces the JSON form holding the timestamp and the
 * message.
 */
package com.facebook.internal.instrument.errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportData {
    public Long timestamp;

    public String errorMessage;

    /**
     * Only the bare file name is kept, and that name is what the upload callback passes to
     * deleteFile.
     */
    public String filename;

    @Override
    public String toString() {
        JSONObject _jsonObj = new JSONObject();
        try {
            if (this.timestamp != null) {
                _jsonObj.put("timestamp", this.timestamp);
            }
            // The Android JSONObject removes a key that is put with a null value, so a null
            // errorMessage gives an object with no "error_message" key.
            _jsonObj.put("error_message", this.errorMessage);
        } catch (JSONException unused) {
            _jsonObj = null;
        }
        if (_jsonObj == null) {
            return null;
        }
        return _jsonObj.toString();
    }

    public ErrorReportData(File file) {
        this.filename = file.getName();
        JSONObject _readReport = InstrumentUtility.readFile(this.filename, true);
        if (_readReport != null) {
            // timestamp is 0, not null, when "timestamp" is absent, so any readable file passes
            // the timestamp half of isValid().
            this.timestamp = _readReport.optLong("timestamp", 0L);
            // errorMessage stays null when "error_message" is absent.
            this.errorMessage = _readReport.optString("error_message", null);
        }
    }

    public boolean isValid() {
        return this.errorMessage != null && this.timestamp != null;
    }
}
