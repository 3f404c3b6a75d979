/*
 * Touch listener that asks the window to keep the soft keyboard visible on any touch of its view.
 * It returns false, so the event is not consumed and the view's own touch handling, such as
 * focusing, still runs.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dravofen.freeaudio.videocalls.GroupsAddActivity2;

public class SoftInputTouchListener implements View.OnTouchListener {
    public final GroupsAddActivity2 activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return false;
    }

    public SoftInputTouchListener(GroupsAddActivity2 groupsAddActivity2) {
        this.activity = groupsAddActivity2;
    }
}
