package app.chat;

import app.model.ChatMessage;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class MessageImageLoader implements ValueEventListener {
    private final MessageActivity activity;
    
    public MessageImageLoader(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }
    
    /**
     * For each child, an IMAGE message (any case) also has the stored file at its imgPath handled
     * before the child itself.
     */
    public void onDataChange(DataSnapshot dataSnapshot1) {
        // A failure skips only that message. The progress is dismissed after the loop, and also
        // when exists() is false.
        if (dataSnapshot1.exists()) {
            // Delete each message, and its stored file for image messages that have one
            for (DataSnapshot ds1 : dataSnapshot1.getChildren()) {
                try {
                    ChatMessage chatMessage = ds1.getValue(ChatMessage.class);
                    if (!AppUtils.isEmpty(chatMessage.type) && chatMessage.type.equalsIgnoreCase("IMAGE") && !AppUtils.isEmpty(chatMessage.imgPath)) {
                        this.activity.storage.getReferenceFromUrl(chatMessage.imgPath).delete();
                    }
                    ds1.getRef().removeValue();
                } catch (Exception ignored) {
                }
            }
        }
        this.activity.dismissProgress();
    }
    
    public void onCancelled(DatabaseError databaseError) {
    }
}
