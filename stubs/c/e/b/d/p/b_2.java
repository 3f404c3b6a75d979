// Stand-in for Material BottomSheetDialogFragment (obfuscated name b_2): a fragment whose view is shown in a BottomSheetDialog.
package c.e.b.d.p;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class b_2 extends Fragment {
    a_2 dialog;

    // show(manager, tag): added with no container; dismissing the dialog removes the fragment.
    public void a(FragmentManager manager, String tag) {
        manager.put(null, 0, this);
        dialog = new a_2(o(), 0);
        if (I != null) dialog.setContentView(I);
        dialog.setOnDismissListener(d -> manager.remove(this));
        dialog.show();
    }

    @Override
    public void I() {
        super.I();
        if (dialog != null) dialog.dismiss();
    }
}
