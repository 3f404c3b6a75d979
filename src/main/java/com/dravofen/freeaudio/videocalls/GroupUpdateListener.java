package com.dravofen.freeaudio.videocalls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

public class GroupUpdateListener implements OnCompleteListener<Void> {
    public final GroupsMessagesActivity activity;
    public final boolean finishAfter;

    public GroupUpdateListener(GroupsMessagesActivity GroupsMessagesActivity, boolean z) {
        this.activity = GroupsMessagesActivity;
        this.finishAfter = z;
    }

    @Override
    public void onComplete(Task<Void> task) {

        FirebaseDatabase.getInstance().getReference().child("MembersGroups/" + this.activity.databaseRef.getUid() + "/groupsIn/" + this.activity.groupId).removeValue().addOnCompleteListener(new MemberRemovalListener(this));
    }
}
