package app.chat;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

import app.model.StateBox;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;

public class TypingIndicatorListener implements q {
    private final MessageActivity activity;

    public TypingIndicatorListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        try {
            // When d() is false, or mapping throws, the view keeps its current text.
            if (dataSnapshot.d()) {
                StateBox stm = c.e.e.o.u.w0.p.a_2.a(dataSnapshot.a.c_4.getValue(), StateBox.class);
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
    public void a(b_2 databaseError) {
    }
}
