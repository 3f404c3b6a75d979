// Stand-in for Material BottomSheetDialogFragment: a fragment whose view is shown in a BottomSheetDialog.
package com.google.android.material.bottomsheet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class BottomSheetDialogFragment extends Fragment {
    BottomSheetDialog dialog;

    // Added with no container; dismissing the dialog removes the fragment.
    public void show(FragmentManager manager, String tag) {
        manager.put(null, 0, this);
        dialog = new BottomSheetDialog(getActivity(), 0);
        if (getView() != null) dialog.setContentView(getView());
        dialog.setOnDismissListener(d -> manager.remove(this));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) dialog.dismiss();
    }
}
