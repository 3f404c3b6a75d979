/*
 * Delayed step for the group search screen that hides the progress bar and shows the no-result
 * panel; SearchEditorListener posts it five seconds after a non-blank search.
 */
package app.chat;

import android.view.View;

import com.dravofen.freeaudio.videocalls.GroupsAddActivity2;

public class HidePanelRunnable implements Runnable {
    public final GroupsAddActivity2 activity;

    @Override
    public void run() {
        activity.progress_bar.setVisibility(View.GONE);
        activity.no_result_layout.setVisibility(View.VISIBLE);
    }

    public HidePanelRunnable(GroupsAddActivity2 groupsAddActivity2) {
        this.activity = groupsAddActivity2;
    }
}
