/*
 * Completion callback for fetching an uploaded image's download address in the group messages
 * screen. On success it sends that address as an IMAGE message, but only when the screen has a
 * non-empty groupId. On failure it shows a long toast. The progress dialog it was given is
 * dismissed in every case, after either branch.
 */
package app.chat;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UploadCompleteListener implements OnCompleteListener<Uri> {
    public final GroupsMessagesActivity activity;
    public final ProgressDialog progressDialog;

    @Override
    public void onComplete(Task<Uri> task) {
        if (task.isSuccessful()) {
            // getResult() is read only after isSuccessful(), so it does not throw for a failed
            // task here.
            String url = task.getResult().toString();

            // If groupId is empty the upload still completes and the dialog closes, but no message
            // is sent.
            if (!AppUtils.isEmpty(this.activity.groupId)) {
                GroupsMessagesActivity.sendMessage(this.activity, "IMAGE", url);
            }
        } else {
            Toast
                    .makeText(this.activity.activity, this.activity.getString(R.string.msgFailedToUplod), Toast.LENGTH_LONG)
                    .show();
        }
        this.progressDialog.dismiss();
    }

    public UploadCompleteListener(GroupsMessagesActivity groupsMessagesActivity, ProgressDialog progressDialog) {
        this.activity = groupsMessagesActivity;
        this.progressDialog = progressDialog;
    }
}
