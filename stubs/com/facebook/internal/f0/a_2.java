// Stand-in for the Facebook SDK InstrumentData (obfuscated name a_2): a stored crash report read back from its file.
package com.facebook.internal.f0;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONObject;

public final class a_2 {
    public enum a_3 { CrashReport }

    public final String a;
    public String d;
    public Long e;
    private final JSONObject json;

    public a_2(File file) {
        this.a = file.getName();
        this.json = InstrumentUtility.readFile(this.a, true);
        if (json != null) {
            this.d = json.optString("callstack", null);
            this.e = json.has("timestamp") ? json.optLong("timestamp") : null;
        }
    }

    /** The report's JSON, as uploaded. */
    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }
}
