// Stand-in for the Facebook SDK's InstrumentData: a stored crash report read back from its file.
package com.facebook.internal.instrument;

import java.io.File;

import org.json.JSONObject;

public final class InstrumentData {
    public enum Type { CrashReport }

    public final String filename;
    public String stackTrace;
    public Long timestamp;
    private final JSONObject json;

    public InstrumentData(File file) {
        this.filename = file.getName();
        this.json = InstrumentUtility.readFile(this.filename, true);
        if (json != null) {
            this.stackTrace = json.optString("callstack", null);
            this.timestamp = json.has("timestamp") ? json.optLong("timestamp") : null;
        }
    }

    /** The report's JSON, as uploaded. */
    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }
}
