package app.chat;

import java.util.ArrayList;
import java.util.Iterator;

import app.chat.list.GroupParticipantsAdapter;
import app.model.UserModel;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.GroupsParticipantsActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Builds memberList from group.members, keeping only active users, with the signed-in user moved
 * to the end.
 */
public class GroupParticipantsLoader implements ValueEventListener {
    private final GroupsParticipantsActivity activity;

    public GroupParticipantsLoader(GroupsParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        this.activity.memberList.clear();
        this.activity.participants = new UserModel();
        if (snapshot.hasChildren()) {
            // A child that can't be read is passed over. Any other exception stops the scan and
            // keeps the users collected so far.
            try {
                // Each member id rescans all children, so cost is members × children. The first
                // active case-insensitive match wins, and inactive matches are passed over.
                Iterator<String> it = this.activity.group.members.iterator();
                while (it.hasNext()) {
                    String memberId = it.next();
                    Iterator<DataSnapshot> children = snapshot.getChildren().iterator();
                    while (true) {
                        if (children.hasNext()) {
                            UserModel user;
                            try {
                                user = children.next().getValue(UserModel.class);
                            } catch (Exception e) {
                                continue;
                            }
                            if (memberId.equalsIgnoreCase(user.id) && user.active) {
                                user.isAdmin = this.activity.group.admin.equalsIgnoreCase(user.id);
                                if (!user.id.equalsIgnoreCase(this.activity.currentUser.getUid())) {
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
                ArrayList<UserModel> list = this.activity.memberList;
                AppUtils.sortUsers(list);
                this.activity.memberList = list;
            }
            if (this.activity.participants.id != null) {
                this.activity.memberList.add(this.activity.participants);
            }
            // A new adapter is set only when hasChildren() is true.
            this.activity.adapter = new GroupParticipantsAdapter(this.activity.activity, this.activity.memberList);
            this.activity.recyclerView.setAdapter(this.activity.adapter);
        }
    }

    @Override
    public void onCancelled(DatabaseError database) {
    }
}
