/*
 * Runs when the group record write finishes, whether it succeeded or failed. It deletes the
 * current user's entry for this group under MembersGroups/<uid>/groupsIn. It then passes itself on
 * to MemberRemovalListener, which reads the activity and finishAfter from it.
 */
package com.dravofen.freeaudio.videocalls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

public class GroupUpdateListener implements OnCompleteListener<Void> {
    public final GroupsMessagesActivity activity;
    public final boolean finishAfter;

    public GroupUpdateListener(GroupsMessagesActivity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onComplete(Task<Void> task) {

        FirebaseDatabase.getInstance().getReference().child("MembersGroups/" + this.activity.currentUser.getUid() + "/groupsIn/" + this.activity.groupId).removeValue().addOnCompleteListener(new MemberRemovalListener(this));
    }
}
