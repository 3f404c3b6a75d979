package app.chat.list;

import android.view.View;
import android.widget.TextView;

import app.model.ChatMessage;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

/**
 * Counts the unseen messages received in one conversation and shows the count on the badge, which
 * stays invisible when there are none.
 */
public class UnreadCountListener implements q {

    public final UserListAdapter adapter;
    public final TextView badge;

    public UnreadCountListener(UserListAdapter adapter, TextView badge) {
        this.adapter = adapter;
        this.badge = badge;
    }

    @Override
    public void a(a_2 snapshot) {
        adapter.unreadCount = 0;
        for (a_2 child : snapshot.b()) {
            ChatMessage message = c.e.e.o.u.w0.p.a_2.a(child.a.c_4.getValue(), ChatMessage.class);
            if (adapter.currentUser.H().equals(message.receiver)) {
                adapter.unreadCount++;
            }
        }
        adapter.hasUnread = adapter.unreadCount > 0;
        badge.setText(String.valueOf(adapter.unreadCount));
        badge.setVisibility(adapter.hasUnread ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void a(b_2 error) {
    }
}
