package app.chat;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ImageUploadListener implements OnCompleteListener<Uri> {
    private final MessageActivity activity;
    private final ProgressDialog dialog;

    public ImageUploadListener(MessageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * When the task succeeded, the message is sent as type IMAGE with its result as the text; otherwise a long
     * toast is shown. The dialog is dismissed in both cases.
     */
    @Override
    public void onComplete(Task<Uri> task) {
        if (task.isSuccessful()) {
            MessageActivity.sendMessage(this.activity, "IMAGE", task.getResult().toString());
        } else {
            Toast.makeText(this.activity.activity, this.activity.getString(R.string.msgFailedToUplod), Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}
