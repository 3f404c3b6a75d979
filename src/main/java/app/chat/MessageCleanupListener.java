package app.chat;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

import com.dravofen.freeaudio.videocalls.MessageActivity;

/**
 * Calls g() on every child's b when a() is true. The first exception silently stops the rest.
 */
public class MessageCleanupListener implements q {
    public MessageCleanupListener(MessageActivity messageActivity) {
    }

    @Override
    public void a(a_2 dataSnapshot) {
        try {
            if (dataSnapshot.a()) {
                for (a_2 child : dataSnapshot.b()) {
                    child.b.g();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void a(b_2 databaseError) {
    }
}
