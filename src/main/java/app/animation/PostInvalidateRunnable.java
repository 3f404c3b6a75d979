/*
 * A Runnable that only asks the held checkbox to redraw through postInvalidate, so it can be
 * posted from any thread.
 */
package app.animation;

import com.dravofen.freeaudio.videocalls.views.smoothcb.SmoothCheckBox;

public class PostInvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public PostInvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        checkBox.postInvalidate();
    }
}
