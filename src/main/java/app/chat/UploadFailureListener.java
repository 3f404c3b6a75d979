/*
 * Handles a failed upload in MessageActivity by logging the exception, showing its message in a
 * long toast, and dismissing the progress dialog passed in at construction.
 */
package app.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailureListener implements OnFailureListener {
    private final MessageActivity activity;
    private final ProgressDialog dialog;

    public UploadFailureListener(MessageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        Toast.makeText(this.activity.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        // Dismissed here because the failure path ends the upload, and no other listener in this
        // class closes the dialog.
        this.dialog.dismiss();
    }
}
