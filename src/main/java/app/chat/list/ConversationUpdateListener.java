package app.chat.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ChatMessage;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

/**
 * Shows a conversation's newest message and its time; an IMAGE message shows the photo icon
 * instead of its text. With no message the labels stay at the adapter's defaultLabel and
 * nowLabel, and no text is shown.
 */
public class ConversationUpdateListener implements q {

    public final UserListAdapter adapter;
    public final ImageView photo;
    public final TextView lastMessage;
    public final TextView lastDate;

    public ConversationUpdateListener(UserListAdapter adapter, ImageView photo, TextView lastMessage, TextView lastDate) {
        this.adapter = adapter;
        this.photo = photo;
        this.lastMessage = lastMessage;
        this.lastDate = lastDate;
    }

    @Override
    public void a(a_2 snapshot) {
        String text = adapter.defaultLabel;
        String time = adapter.nowLabel;
        boolean image = false;
        for (a_2 child : snapshot.b()) {
            ChatMessage message = c.e.e.o.u.w0.p.a_2.a(child.a.c_4.getValue(), ChatMessage.class);
            image = "IMAGE".equalsIgnoreCase(message.type);
            text = message.message;
            time = message.datetime;
        }
        photo.setVisibility(image ? View.VISIBLE : View.GONE);
        lastMessage.setText(image || text.equals(adapter.defaultLabel) ? "" : text);
        lastDate.setText(time);
    }

    @Override
    public void a(b_2 error) {
    }
}
