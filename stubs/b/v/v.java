// Stand-in for the Preconditions checks checkNotNull / checkNotEmpty.
package b.v;

import android.text.TextUtils;

public final class v {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String b(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
