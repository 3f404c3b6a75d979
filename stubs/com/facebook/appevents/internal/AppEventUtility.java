// Stand-in for the Facebook SDK's AppEventUtility: its price normaliser.
package com.facebook.appevents.internal;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppEventUtility {
    /** The first number in a price text, e.g. "$1,234.50" gives 1234.5; 0 when there is none. */
    public static double normalizePrice(String value) {
        Matcher m = Pattern.compile("[-+]*\\d+([.,]\\d+)*").matcher(value);
        try {
            return m.find() ? NumberFormat.getNumberInstance().parse(m.group()).doubleValue() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }
}
