package app.chat;

import java.util.ArrayList;
import java.util.Iterator;

import app.chat.list.GroupParticipantsAdapter;
import app.model.UserModel;
import app.navigation.AppUtils;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

import com.dravofen.freeaudio.videocalls.GroupsParticipantsActivity;
import com.dravofen.freeaudio.videocalls.R;

/**
 * Builds memberList from group.members, keeping only active users, with the signed-in user moved
 * to the end.
 */
public class GroupParticipantsLoader implements q {
    private final GroupsParticipantsActivity activity;

    public GroupParticipantsLoader(GroupsParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 snapshot) {
        this.activity.memberList.clear();
        this.activity.participants = new UserModel();
        if (snapshot.d()) {
            // A child that can't be read is passed over. Any other exception stops the scan and
            // keeps the users collected so far.
            try {
                // Each member id rescans all children, so cost is members × children. The first
                // active case-insensitive match wins, and inactive matches are passed over.
                Iterator<String> it = this.activity.group.members.iterator();
                while (it.hasNext()) {
                    String memberId = it.next();
                    Iterator<a_2> it2 = snapshot.b().iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            UserModel user;
                            try {
                                user = c.e.e.o.u.w0.p.a_2.a(it2.next().a.c_4.getValue(), UserModel.class);
                            } catch (Exception e) {
                                continue;
                            }
                            if (memberId.equalsIgnoreCase(user.id) && user.active) {
                                user.isAdmin = this.activity.group.admin.equalsIgnoreCase(user.id);
                                if (!user.id.equalsIgnoreCase(this.activity.databaseRef.H())) {
                                    this.activity.memberList.add(user);
                                    break;
                                } else {
                                    // The signed-in user is kept aside and appended last
                                    user.username = this.activity.getString(R.string.strYou);
                                    this.activity.participants = user;
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Sorted before the signed-in user is appended, so that user always ends up last, also
            // when no other member matched.
            if (this.activity.memberList.size() > 0) {
                GroupsParticipantsActivity groupsParticipantsActivity = this.activity;
                ArrayList<UserModel> list = groupsParticipantsActivity.memberList;
                AppUtils.sortUsers(list);
                groupsParticipantsActivity.memberList = list;
            }
            if (this.activity.participants.id != null) {
                this.activity.memberList.add(this.activity.participants);
            }
            // A new adapter is set only when d() is true.
            GroupsParticipantsActivity groupsParticipantsActivity2 = this.activity;
            groupsParticipantsActivity2.adapter = new GroupParticipantsAdapter(groupsParticipantsActivity2.activity, groupsParticipantsActivity2.memberList);
            GroupsParticipantsActivity groupsParticipantsActivity3 = this.activity;
            groupsParticipantsActivity3.recyclerView.setAdapter(groupsParticipantsActivity3.adapter);
        }
    }

    @Override
    public void a(b_2 database) {
    }
}
