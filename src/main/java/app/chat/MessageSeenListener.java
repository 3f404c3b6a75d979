package app.chat;

import app.navigation.AppUtils;
import app.model.ChatMessage;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Marks messages as seen. Nothing happens when dataSnapshot.hasChildren() is false.
 */
public class MessageSeenListener implements ValueEventListener {

    public MessageSeenListener(MessageActivity messageActivity){
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.hasChildren()) {
            for (DataSnapshot snapshot1: dataSnapshot.getChildren()) {
                try {
                    ChatMessage chatMessage = snapshot1.getValue(ChatMessage.class);
                    // Only children with a non-empty receiver are marked. A child that throws is
                    // skipped, so later children are still processed.
                    if (!(AppUtils.isEmpty(chatMessage.receiver))) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("msgseen", true);
                        snapshot1.getRef().updateChildren(hashMap);
                    }
                } catch (Exception ignored) { }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) { }
}
