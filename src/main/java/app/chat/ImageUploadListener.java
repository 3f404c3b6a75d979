package app.chat;

import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import c.e.b.c.n.d_2;
import c.e.b.c.n.i_2;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;

public class ImageUploadListener implements d_2<Uri> {
    private final MessageActivity activity;
    private final ProgressDialog dialog;

    public ImageUploadListener(MessageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * When e() is true, the message is sent as type IMAGE with b() as its text; otherwise a long
     * toast is shown. The dialog is dismissed in both cases.
     */
    @Override
    public void a(i_2<Uri> task) {
        if (task.e()) {
            MessageActivity.sendMessage(this.activity, "IMAGE", task.b().toString());
        } else {
            Toast.makeText(this.activity.activity, this.activity.getString(R.string.msgFailedToUplod), 1).show();
        }
        this.dialog.dismiss();
    }
}
