// Stand-in for appcompat AlertDialog and its Builder (real names; b.b.k.k_2 extends them): a platform AlertDialog built from AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.AlertParams a;

        public Builder(Context context) {
            a = new AlertController.AlertParams(context);
        }

        // setPositiveButton
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        // create
        public AlertDialog a() {
            return apply(new AlertDialog(a.a));
        }

        protected <D extends AlertDialog> D apply(D d) {
            d.setMessage(a.h);
            if (a.i != null) d.setButton(BUTTON_POSITIVE, a.i, a.k);
            d.setCancelable(a.r);
            return d;
        }
    }
}
