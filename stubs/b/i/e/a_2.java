// Stand-in for androidx ActivityCompat (obfuscated name a_2): a(activity, permissions, code) = requestPermissions.
package b.i.e;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
