// Stand-in for Material BottomSheetDialog (obfuscated name a_2): a dialog shown full width at the bottom of the screen.
package c.e.b.d.p;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class a_2 extends Dialog {
    public a_2(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(-1, -2);
    }
}
