// Stand-in for the Facebook SDK's error report file filter (anonymous in ErrorReportHandler): error_log_<seconds>.json.
package com.facebook.internal.instrument.errorreport;

import java.io.File;
import java.io.FilenameFilter;

public class ErrorReportFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.matches("error_log_[0-9]+\\.json");
    }
}
