/*
 * Handles the confirm button of the delete-account dialog. It checks that both fields are filled
 * and that the typed email matches the profile email the fragment loaded. It then reauthenticates
 * with the typed password before starting the deletion through collectChats. Each failure shows a
 * toast and leaves the dialog open.
 */
package app.ads.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.EmailAuthProvider;
import com.dravofen.freeaudio.videocalls.R;

public class ConfirmClickListener implements View.OnClickListener {

    public final TextView emailField;
    public final TextView passwordField;

    public final AlertDialog dialog;

    public final DeleteAccountFragment fragment;

    public ConfirmClickListener(DeleteAccountFragment fragment, TextView txtEmail, TextView txtPassword, AlertDialog d) {

        this.fragment = fragment;

        emailField = txtEmail;

        passwordField = txtPassword;

        dialog = d;
    }

    @Override
    public void onClick(View view) {

        String eStr = emailField.getText().toString().trim();
        String pStr = passwordField.getText().toString().trim();

        // Both values are trimmed first, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(eStr) || TextUtils.isEmpty(pStr)) {

            fragment.sessionManager.showToast(fragment.activity.getString(R.string.strAllFieldsRequired));

        } else if (eStr.equalsIgnoreCase(fragment.email)) {

            // The typed password is checked by reauthenticating before anything is removed.
            fragment.password = pStr;
            fragment.currentUser.reauthenticate(EmailAuthProvider.getCredential(eStr, pStr)).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    dialog.dismiss();
                    fragment.collectChats();
                } else {
                    fragment.sessionManager.showToast(fragment.activity.getString(R.string.strInvalidEmailPassword));
                }
            });

        } else {

            // An email that differs from the fragment's, compared ignoring case, is rejected here
            // without any reauthentication call.
            fragment.sessionManager.showToast(fragment.activity.getString(R.string.strInvalidEmailPassword));
        }
    }
}
