/*
 * Turns edits in the message box into typing state. Empty text marks the user as not typing.
 * Non-empty text marks the user as typing and schedules clearing that state, passing the current
 * length.
 */
package app.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravofen.freeaudio.videocalls.MessageActivity;

public class MessageInputWatcher implements TextWatcher {
    private final MessageActivity activity;

    public MessageInputWatcher(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Any exception while updating typing state falls back to marking the user as not
            // typing.
            if (s.length() == 0) {
                MessageActivity.stopTypingFromActivity(this.activity);
            } else if (s.length() > 0) {
                MessageActivity.startTypingFromActivity(this.activity);
                activity.clearTypingAfterDelay(s.length());
            }
        } catch (Exception e) {
            MessageActivity.stopTypingFromActivity(this.activity);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
