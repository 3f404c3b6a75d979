package com.dravofen.freeaudio.videocalls;

import c.e.b.c.n.d_2;
import c.e.b.c.n.i_2;

/**
 * Last step of leaving: deletes the user's own messages and passes finishAfter through.
 */
public class MembershipUpdateListener implements d_2<Void> {

    public final GroupMembershipUpdater updater;

    public MembershipUpdateListener(GroupMembershipUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void a(i_2<Void> task) {
        updater.activity.deleteOwnMessages(updater.finishAfter);
    }
}
