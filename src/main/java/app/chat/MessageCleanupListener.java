/*
 * Clears a database location by calling removeValue on each child of the received snapshot; the
 * constructor's argument is not stored.
 */
package app.chat;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Removes every child's ref when exists() is true. The first exception silently stops the rest.
 */
public class MessageCleanupListener implements ValueEventListener {
    public MessageCleanupListener(MessageActivity messageActivity) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            if (dataSnapshot.exists()) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // removeValue is asynchronous and not awaited, so the loop ends before any
                    // deletion is confirmed.
                    child.getRef().removeValue();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
