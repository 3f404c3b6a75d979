/*
 * Keyboard action listener for the group search field that reacts only to the search action. On
 * that action it hides the keyboard, shows the progress bar and hides the no-result panel. A
 * non-blank query schedules HidePanelRunnable five seconds later, which swaps the bar back for the
 * panel. Blank input hides the bar at once and shows a short toast.
 */
package app.chat;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.dravofen.freeaudio.videocalls.GroupsAddActivity2;

public class SearchEditorListener implements TextView.OnEditorActionListener {
    public final GroupsAddActivity2 activity;

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            GroupsAddActivity2.hideKeyboard(activity);
            activity.progress_bar.setVisibility(View.VISIBLE);
            activity.no_result_layout.setVisibility(View.GONE);
            // Whitespace-only input counts as empty. In that branch no HidePanelRunnable is
            // posted, so the bar shown above is hidden there again.
            if (!activity.search_input.getText().toString().trim().equals("")) {

                // Handler() binds to the calling thread's looper, which is the main thread for
                // editor callbacks, so the runnable later updates views on that thread.
                new Handler().postDelayed(new HidePanelRunnable(activity), 5000);

            } else {
                activity.progress_bar.setVisibility(View.GONE);
                Toast.makeText(activity, "Please fill search input", Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the search action, while the false below leaves other
            // actions to their default handling.
            return true;
        }
        return false;
    }

    public SearchEditorListener(GroupsAddActivity2 groupsAddActivity2) {
        this.activity = groupsAddActivity2;
    }
}
