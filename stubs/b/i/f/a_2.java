// Stand-in for androidx ContextCompat (obfuscated name a_2): a(context, permission) = checkSelfPermission.
package b.i.f;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
