/*
 * Runs as the completion step of the group write started by saveGroup. The task's outcome is not
 * checked, so it runs after success or failure alike. It deletes the current user's
 * MembersGroups/<uid>/groupsIn/<groupId> entry and then hands off to MembershipUpdateListener,
 * which goes on to delete the user's messages.
 */
package com.dravofen.freeaudio.videocalls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

public class GroupMembershipUpdater implements OnCompleteListener<Void> {

    public final GroupsParticipantsActivity activity;
    /**
     * Carried through to deleteOwnMessages; true makes the activity finish with its result once
     * messages are handled.
     */
    public final boolean finishAfter;

    public GroupMembershipUpdater(GroupsParticipantsActivity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // now remove this group from the current user's group list
        FirebaseDatabase.getInstance().getReference()
                .child(new StringBuilder().append("MembersGroups/").append(activity.currentUser.getUid()).append("/groupsIn/").append(activity.groupId).toString())
                .removeValue()
                .addOnCompleteListener(new MembershipUpdateListener(this));
    }
}
