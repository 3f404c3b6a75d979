package app.ads.ui;

import app.model.Group;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.i_2;
import c.e.e.o.q;

import java.util.List;

public class GroupCleanupCallback implements q {

    public final DeleteAccountFragment fragment;

    public GroupCleanupCallback(DeleteAccountFragment fragment) {

        this.fragment = fragment;
    }

    public void a(final a_2 dataSnapshot) {

        try {
            if (dataSnapshot.a()) {

                for (a_2 ds : dataSnapshot.b()) {
                    try {
                        Group model = c.e.e.o.u.w0.p.a_2.a(ds.a.c_4.getValue(), Group.class);
                        String groupId = model.id;

                        fragment.groupIds.add(groupId);

                        List<String> lstMembers = model.members;
                        if (lstMembers != null) {
                            fragment.memberIds.addAll(lstMembers);
                        }

                        ds.b.g();
                    } catch (Exception e) {

                    }
                }

                //delete groups
                for (int i = 0; i < fragment.groupIds.size(); i++) {

                    String groupId = null;

                    try {

                        groupId = fragment.groupIds.get(i);

                        i_2.c().a("GroupsMessages").e(groupId).a().g();
                    } catch (Exception e) {

                    }

                    //delete group members
                    try {
                        for (int j = 0; j < fragment.memberIds.size(); j++) {

                            String memberId = fragment.memberIds.get(j);

                            i_2.c().a("MembersGroups").e(memberId + "/groupsIn/" + groupId).a().g();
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
    public void a(b_2 databaseError) {
    }
}
