package com.dravofen.freeaudio.videocalls;

import c.e.b.c.n.d_2;
import c.e.b.c.n.i_2;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Second step of leaving a group, run once the group record is written. It carries finishAfter so
 * the last step knows whether to close the screen.
 */
public class GroupMembershipUpdater implements d_2<Void> {

    public final GroupsParticipantsActivity activity;
    public final boolean finishAfter;

    public GroupMembershipUpdater(GroupsParticipantsActivity activity, boolean finishAfter) {
        this.activity = activity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void a(i_2<Void> task) {
        // now remove this group from the current user's group list
        FirebaseDatabase.getInstance().getReference()
                .child(new StringBuilder().append("MembersGroups/").append(activity.databaseRef.H()).append("/groupsIn/").append(activity.groupId).toString())
                .removeValue()
                .a(new MembershipUpdateListener(this));
    }
}
