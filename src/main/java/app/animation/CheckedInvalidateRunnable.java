/*
 * Sets the checkbox's drawFlag to true, then requests a redraw through postInvalidate, which
 * Android allows from a non-UI thread.
 */
package app.animation;

import com.dravofen.freeaudio.videocalls.views.smoothcb.SmoothCheckBox;

public class CheckedInvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public CheckedInvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        checkBox.drawFlag = true;
        checkBox.postInvalidate();
    }
}
