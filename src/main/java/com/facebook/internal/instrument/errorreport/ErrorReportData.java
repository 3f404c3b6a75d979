package com.facebook.internal.instrument.errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReportData {
    public Long c;

    public String b_4;

    public String a;

    @Override
    public String toString() {
        JSONObject _jsonObj = new JSONObject();
        try {
            if (this.c != null) {
                _jsonObj.put("timestamp", this.c);
            }
            _jsonObj.put("error_message", this.b_4);
        } catch (JSONException unused) {
            _jsonObj = null;
        }
        if (_jsonObj == null) {
            return null;
        }
        return _jsonObj.toString();
    }

    public ErrorReportData(File file) {
        this.a = file.getName();
        JSONObject _readReport = InstrumentUtility.readFile(this.a, true);
        if (_readReport != null) {
            // c is 0, not null, when "timestamp" is absent, so any readable file passes the
            // timestamp half of a().
            this.c = _readReport.optLong("timestamp", 0L);
            // b_4 stays null when "error_message" is absent.
            this.b_4 = _readReport.optString("error_message", null);
        }
    }

    public boolean a() {
        return this.b_4 != null && this.c != null;
    }
}
