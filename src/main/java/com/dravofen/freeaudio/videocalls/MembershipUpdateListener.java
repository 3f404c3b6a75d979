/*
 * Final link in the leave-group chain. Once the membership entry removal completes, whether it
 * succeeded or not, this asks the activity to delete the user's messages, passing the updater's
 * finishAfter flag.
 */
package com.dravofen.freeaudio.videocalls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class MembershipUpdateListener implements OnCompleteListener<Void> {

    public final GroupMembershipUpdater updater;

    public MembershipUpdateListener(GroupMembershipUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onComplete(Task<Void> task) {
        updater.activity.deleteOwnMessages(updater.finishAfter);
    }
}
