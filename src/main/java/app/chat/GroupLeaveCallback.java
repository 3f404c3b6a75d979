/*
 * Completion callback that ignores whether its task succeeded. It removes the group's entry from
 * each member's groupsIn list and then deletes the group's messages. groupCount decides how many
 * entries of activity.group.members are read, so it must not exceed that list's size. The removals
 * are fired without waiting for them, and the progress dialog is dismissed and the screen finished
 * on the last index, before those writes have completed.
 */
package app.chat;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

public class GroupLeaveCallback implements OnCompleteListener<Void> {
    public final GroupsMessagesActivity activity;
    public final int groupCount;

    @Override
    public void onComplete(Task<Void> task) {
        // remove the group from every member, closing the screen after the last one
        for (int j = 0; j < this.groupCount; j++) {
            Task removeTask = FirebaseDatabase.getInstance().getReference().child("MembersGroups/" + this.activity.group.members.get(j) + "/groupsIn/" + this.activity.groupId)
                    .removeValue();
            removeTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
            // With groupCount 3, j runs 0, 1 and 2, and the screen closes at j == 2. With
            // groupCount 0 the loop body never runs, so the screen stays open and the dialog stays
            // shown.
            if (j == this.groupCount - 1) {
                this.activity.dismissProgress();
                this.activity.finish();
            }
        }
        // This delete is issued after finish() has been called. It only reads activity.groupId and
        // does not need the screen to be shown.
        FirebaseDatabase.getInstance().getReference().child("GroupsMessages/" + this.activity.groupId).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
            }
        });
    }

    public GroupLeaveCallback(GroupsMessagesActivity groupsMessagesActivity, int i) {
        this.activity = groupsMessagesActivity;
        this.groupCount = i;
    }
}
