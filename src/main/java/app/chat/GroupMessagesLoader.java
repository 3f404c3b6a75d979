package app.chat;

import app.model.ChatMessage;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class GroupMessagesLoader implements ValueEventListener {
    private final GroupsMessagesActivity activity;

    public GroupMessagesLoader(GroupsMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Cleared first so each delivery replaces the list instead of appending duplicates.
        this.activity.messages.clear();
        if (snapshot.hasChildren()) {
            for (DataSnapshot child : snapshot.getChildren()) {
                // A child that fails to map is skipped without stopping the rest. Entries with an
                // empty message are dropped.
                try {
                    ChatMessage message = child.getValue(ChatMessage.class);
                    if (!AppUtils.isEmpty(message.message)) {
                        this.activity.messages.add(message);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs even when hasChildren() is false, with the list left empty.
        this.activity.loadMembers();
    }

    @Override
    public void onCancelled(DatabaseError database) {
    }
}
