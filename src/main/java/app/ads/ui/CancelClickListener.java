/*
 * Dismisses the delete-account confirmation dialog when its Cancel button is pressed, without
 * starting any deletion step.
 */
package app.ads.ui;

import android.app.AlertDialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelClickListener(DeleteAccountFragment fragment, AlertDialog d) {

        dialog = d;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }

}
