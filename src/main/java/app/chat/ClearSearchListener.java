/*
 * Click listener that clears the search field of the GroupsAddActivity2 passed to its constructor;
 * setting empty text also fires any text watchers on that field.
 */
package app.chat;

import android.view.View;

import com.dravofen.freeaudio.videocalls.GroupsAddActivity2;

public class ClearSearchListener implements View.OnClickListener {
    public final GroupsAddActivity2 activity;

    @Override
    public void onClick(View v) {
        activity.search_input.setText("");
    }

    public ClearSearchListener(GroupsAddActivity2 groupsAddActivity2) {
        this.activity = groupsAddActivity2;
    }
}
