package app.chat;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.navigation.AppUtils;

import c.e.b.c.n.e_2;

import com.dravofen.freeaudio.videocalls.MessageActivity;

public class UploadFailureListener implements e_2 {
    private final MessageActivity activity;
    private final ProgressDialog dialog;

    public UploadFailureListener(MessageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Logs, shows the exception message as a long toast (1 is LENGTH_LONG), then dismisses the
     * caller's progress dialog.
     */
    @Override
    public void a(Exception e) {
        AppUtils.logException(e);
        Toast.makeText(this.activity.activity, e.getMessage(), 1).show();
        this.dialog.dismiss();
    }
}
