package app.chat.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ChatMessage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows a conversation's newest message and its time; an IMAGE message shows the photo icon
 * instead of its text. With no message the labels stay at the adapter's defaultLabel and
 * nowLabel, and no text is shown.
 */
public class ConversationUpdateListener implements ValueEventListener {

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
    public void onDataChange(DataSnapshot snapshot) {
        String text = adapter.defaultLabel;
        String time = adapter.nowLabel;
        boolean image = false;
        for (DataSnapshot child : snapshot.getChildren()) {
            ChatMessage message = child.getValue(ChatMessage.class);
            image = "IMAGE".equalsIgnoreCase(message.type);
            text = message.message;
            time = message.datetime;
        }
        photo.setVisibility(image ? View.VISIBLE : View.GONE);
        lastMessage.setText(image || text.equals(adapter.defaultLabel) ? "" : text);
        lastDate.setText(time);
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
