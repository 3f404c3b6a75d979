// Stand-in for appcompat AlertController: only its AlertParams (the builder's settings, this code's field names) is used.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {
    public static class AlertParams {
        public final Context a;                  // mContext
        public CharSequence h;                   // mMessage
        public CharSequence i;                   // mPositiveButtonText
        public DialogInterface.OnClickListener k; // mPositiveButtonListener
        public boolean r = true;                 // mCancelable

        public AlertParams(Context context) {
            a = context;
        }
    }
}
