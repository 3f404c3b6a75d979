// Stand-in for the Facebook SDK's crash report file filter (anonymous in InstrumentUtility): crash_log_<seconds>.json.
package com.facebook.internal.instrument;

import java.io.File;
import java.io.FilenameFilter;

public class CrashReportFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.matches("crash_log_[0-9]+\\.json");
    }
}
