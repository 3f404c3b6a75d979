package app.chat;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;
import app.navigation.AppUtils;
import app.model.ChatMessage;

import com.dravofen.freeaudio.videocalls.MessageActivity;

import java.util.HashMap;

/**
 * Marks messages as seen. Nothing happens when dataSnapshot.d() is false.
 */
public class MessageSeenListener implements q {

    public MessageSeenListener(MessageActivity messageActivity){
    }
    @Override
    public void a(a_2 dataSnapshot) {
        if (dataSnapshot.d()) {
            for (a_2 snapshot1: dataSnapshot.b()) {
                try {
                    ChatMessage chatMessage = c.e.e.o.u.w0.p.a_2.a(snapshot1.a.c_4.getValue(), ChatMessage.class);
                    // Only children with a non-empty receiver are marked. A child that throws is
                    // skipped, so later children are still processed.
                    if (!(AppUtils.isEmpty((Object) chatMessage.receiver))) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("msgseen", Boolean.valueOf(true));
                        snapshot1.b.a(hashMap);
                    }
                } catch (Exception ignored) { }
            }
        }
    }

    @Override
    public void a(b_2 databaseError) { }
}
