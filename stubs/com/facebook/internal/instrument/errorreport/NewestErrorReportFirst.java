// Stand-in for the Facebook SDK's error report order (anonymous in ErrorReportHandler): newest timestamp first.
package com.facebook.internal.instrument.errorreport;

import java.util.Comparator;

public class NewestErrorReportFirst implements Comparator<ErrorReportData> {
    @Override
    public int compare(ErrorReportData first, ErrorReportData second) {
        return second.timestamp.compareTo(first.timestamp);
    }
}
