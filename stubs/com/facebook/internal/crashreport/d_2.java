// Stand-in for the Facebook SDK crash report file filter (obfuscated name d_2): crash_log_<seconds>.json.
package com.facebook.internal.crashreport;

import java.io.File;
import java.io.FilenameFilter;

public class d_2 implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.matches("crash_log_[0-9]+\\.json");
    }
}
