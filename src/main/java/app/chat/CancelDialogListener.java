/*
 * Dialog button listener that cancels its dialog on any click; the constructor ignores the Report
 * it receives.
 */
package app.chat;

import android.content.DialogInterface;

import com.dravofen.freeaudio.videocalls.Report;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    public CancelDialogListener(Report objActivity) {
    }
}
