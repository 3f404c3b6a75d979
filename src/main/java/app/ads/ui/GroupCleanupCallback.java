/*
 * Handles the one-time read of the groups the deleting user administers. Each group's id and
 * member list are recorded on the fragment, and the group node is removed. Then, for each recorded
 * group, its GroupsMessages node is removed along with each recorded member's groupsIn entry for
 * that group. It then calls cleanGroups, also when no group matched, so the chain goes on.
 */
package app.ads.ui;

import app.model.Group;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class GroupCleanupCallback implements ValueEventListener {

    public final DeleteAccountFragment fragment;

    public GroupCleanupCallback(DeleteAccountFragment fragment) {

        this.fragment = fragment;
    }

    public void onDataChange(final DataSnapshot dataSnapshot) {

        try {
            if (dataSnapshot.exists()) {

                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    try {
                        Group model = ds.getValue(Group.class);
                        String groupId = model.id;

                        fragment.groupIds.add(groupId);

                        List<String> lstMembers = model.members;
                        if (lstMembers != null) {
                            fragment.memberIds.addAll(lstMembers);
                        }

                        ds.getRef().removeValue();
                    } catch (Exception e) {

                    }
                }

                //delete groups
                for (int i = 0; i < fragment.groupIds.size(); i++) {

                    String groupId = null;

                    try {

                        groupId = fragment.groupIds.get(i);

                        FirebaseDatabase.getInstance().getReference("GroupsMessages").child(groupId).getRef().removeValue();
                    } catch (Exception e) {

                    }

                    //delete group members
                    try {
                        // memberIds holds the members of all admin groups together. With groups G1
                        // {a,b} and G2 {c}, the entries for a, b and c are removed under both G1
                        // and G2.
                        for (int j = 0; j < fragment.memberIds.size(); j++) {

                            String memberId = fragment.memberIds.get(j);

                            FirebaseDatabase.getInstance().getReference("MembersGroups").child(memberId + "/groupsIn/" + groupId).getRef().removeValue();
                        }
                    } catch (Exception e) {

                    }

                }
            }

            DeleteAccountFragment.cleanGroups(fragment);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
