package app.chat;

import app.model.StateBox;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class TypingIndicatorListener implements ValueEventListener {
    private final MessageActivity activity;

    public TypingIndicatorListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            // When hasChildren() is false, or mapping throws, the view keeps its current text.
            if (dataSnapshot.hasChildren()) {
                StateBox stm = dataSnapshot.getValue(StateBox.class);
                // Shows typing only when typing is set and typingwith equals otherUserId ignoring
                // case; otherwise shows the status.
                if (stm.typing && stm.typingwith.equalsIgnoreCase(activity.otherUserId)) {
                    activity.typingView.setText(activity.getString(R.string.strTyping));
                } else {
                    activity.typingView.setText(activity.otherUserStatus);
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
