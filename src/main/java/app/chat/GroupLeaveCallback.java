package app.chat;

import c.e.b.c.n.d_2;
import c.e.b.c.n.i_2;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.firebase.database.FirebaseDatabase;

public class GroupLeaveCallback implements d_2<Void> {
    public final GroupsMessagesActivity activity;
    public final int groupCount;

    @Override
    public void a(i_2<Void> task) {
        // remove the group from every member, closing the screen after the last one
        for (int j = 0; j < this.groupCount; j++) {
            // groupCount must not exceed the size of members, or get(j) throws. Each request is
            // started without waiting for the one before.
            i_2 removeTask = FirebaseDatabase.getInstance().getReference().child("MembersGroups/" + this.activity.group.members.get(j) + "/groupsIn/" + this.activity.groupId)
                    .removeValue();
            removeTask.a(new d_2<Void>() {
                @Override
                public void a(i_2<Void> task) {
                }
            });
            // The screen closes once the last request is issued, not once it completes. With
            // groupCount 0 it never closes here.
            if (j == this.groupCount - 1) {
                this.activity.dismissProgress();
                this.activity.finish();
            }
        }
        // Issued after the loop even when groupCount is 0, without waiting on the member requests.
        FirebaseDatabase.getInstance().getReference().child("GroupsMessages/" + this.activity.groupId).removeValue().a(new d_2<Void>() {
            @Override
            public void a(i_2<Void> task) {
            }
        });
    }

    public GroupLeaveCallback(GroupsMessagesActivity groupsMessagesActivity, int i) {
        this.activity = groupsMessagesActivity;
        this.groupCount = i;
    }
}
