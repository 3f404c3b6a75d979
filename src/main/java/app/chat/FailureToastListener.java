/*
 * Failure callback for a Play services task in the group messages screen. It logs the exception,
 * shows the exception's message as a long toast on the screen's activity, and then dismisses the
 * progress dialog it was given.
 */
package app.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class FailureToastListener implements OnFailureListener {
    public final GroupsMessagesActivity activity;
    public final ProgressDialog progressDialog;

    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        Toast.makeText(this.activity.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        // The dismiss comes last, so the dialog stays up until the error has been logged and
        // shown.
        this.progressDialog.dismiss();
    }

    public FailureToastListener(GroupsMessagesActivity groupsMessagesActivity, ProgressDialog progressDialog) {
        this.activity = groupsMessagesActivity;
        this.progressDialog = progressDialog;
    }
}
