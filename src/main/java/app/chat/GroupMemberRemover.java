package app.chat;

import com.dravofen.freeaudio.videocalls.GroupsParticipantsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

public class GroupMemberRemover implements OnCompleteListener<Void> {
    private final GroupsParticipantsActivity activity;
    private final int memberCount;

    public GroupMemberRemover(GroupsParticipantsActivity activity, int memberCount) {
        this.activity = activity;
        this.memberCount = memberCount;
    }

    /**
     * memberCount must not exceed group.members size, or get(i) throws. With memberCount 0 the
     * loop is skipped and the activity is never finished.
     */
    @Override
    public void onComplete(Task<Void> task) {
        // Remove the group from every member, then delete the group's messages
        for (int i = 0; i < this.memberCount; i++) {
            FirebaseDatabase.getInstance().getReference().child("MembersGroups/" + this.activity.group.members.get(i) + "/groupsIn/" + this.activity.groupId).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task2) {
                }
            });
            // Runs right after the last request is issued, without waiting for any request to
            // complete.
            if (i == this.memberCount - 1) {
                this.activity.dismissProgress();
                this.activity.finishWithResult();
            }
        }
        FirebaseDatabase.getInstance().getReference().child("GroupsMessages/" + this.activity.groupId).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task2) {
            }
        });
    }
}
