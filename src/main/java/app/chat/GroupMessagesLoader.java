package app.chat;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

import app.model.ChatMessage;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;

public class GroupMessagesLoader implements q {
    private final GroupsMessagesActivity activity;

    public GroupMessagesLoader(GroupsMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 snapshot) {
        // Cleared first so each delivery replaces the list instead of appending duplicates.
        this.activity.messages.clear();
        if (snapshot.d()) {
            for (a_2 child : snapshot.b()) {
                // A child that fails to map is skipped without stopping the rest. Entries with an
                // empty message are dropped.
                try {
                    ChatMessage message = c.e.e.o.u.w0.p.a_2.a(child.a.c_4.getValue(), ChatMessage.class);
                    if (!AppUtils.isEmpty(message.message)) {
                        this.activity.messages.add(message);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs even when d() is false, with the list left empty.
        this.activity.loadMembers();
    }

    @Override
    public void a(b_2 database) {
    }
}
