/*
 * Click listener that runs the given callback and then dismisses the given dialog.
 */
package app.navigation;

import android.app.AlertDialog;
import android.view.View;
import app.chat.callback.Callback;

public final class DismissOnClickListener implements View.OnClickListener {

    public final Callback action;
    public final AlertDialog dialog;

    public DismissOnClickListener(final Callback action, final AlertDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The callback runs before dismissal, so if it throws, the dialog stays open.
        action.run();
        dialog.dismiss();
    }
}
