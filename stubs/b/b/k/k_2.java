// Stand-in for appcompat AlertDialog and Builder (obfuscated names k_2 / k_2.a_2): the androidx AlertDialog stand-in under this name.
package b.b.k;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class k_2 extends AlertDialog {
    k_2(Context context) {
        super(context);
    }

    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context) {
            super(context);
        }

        @Override
        public k_2 a() {
            return apply(new k_2(a.a));
        }
    }
}
