/*
 * Final step of the leave chain. Once the membership entry removal finishes, successful or not, it
 * dismisses progress and clears the user's messages, closing the screen when finishAfter was set.
 */
package com.dravofen.freeaudio.videocalls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class MemberRemovalListener implements OnCompleteListener<Void> {
    public final GroupUpdateListener listener;

    public MemberRemovalListener(GroupUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<Void> task) {

        this.listener.activity.dismissProgress();
        GroupsMessagesActivity.clearMessagesOf(this.listener.activity, this.listener.finishAfter);
    }

}
