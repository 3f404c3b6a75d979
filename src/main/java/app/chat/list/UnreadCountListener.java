/*
 * Counts the messages in one conversation snapshot that the signed-in user received. It stores the
 * count and a has-unread flag on the shared adapter, then updates this row's badge.
 */
package app.chat.list;

import android.view.View;
import android.widget.TextView;

import app.model.ChatMessage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Counts the unseen messages received in one conversation and shows the count on the badge, which
 * stays invisible when there are none.
 */
public class UnreadCountListener implements ValueEventListener {

    public final UserListAdapter adapter;
    public final TextView badge;

    public UnreadCountListener(UserListAdapter adapter, TextView badge) {
        this.adapter = adapter;
        this.badge = badge;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Reset on every call, because each snapshot holds the whole conversation. The adapter
        // fields are shared by every row's listener, so they hold the last count reported.
        adapter.unreadCount = 0;
        for (DataSnapshot child : snapshot.getChildren()) {
            ChatMessage message = child.getValue(ChatMessage.class);
            if (adapter.currentUser.getUid().equals(message.receiver)) {
                adapter.unreadCount++;
            }
        }
        adapter.hasUnread = adapter.unreadCount > 0;
        badge.setText(String.valueOf(adapter.unreadCount));
        badge.setVisibility(adapter.hasUnread ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
