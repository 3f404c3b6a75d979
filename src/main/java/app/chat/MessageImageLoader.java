package app.chat;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;

import app.model.ChatMessage;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.MessageActivity;

public class MessageImageLoader implements q {
    private final MessageActivity activity;
    
    public MessageImageLoader(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }
    
    /**
     * For each child, an IMAGE message (any case) also has the stored file at its imgPath handled
     * before the child itself.
     */
    public void a(a_2 dataSnapshot1) {
        // A failure skips only that message. The progress is dismissed after the loop, and also
        // when a() is false.
        if (dataSnapshot1.a()) {
            // Delete each message, and its stored file for image messages that have one
            for (a_2 ds1 : dataSnapshot1.b()) {
                try {
                    ChatMessage chatMessage = c.e.e.o.u.w0.p.a_2.a(ds1.a.c_4.getValue(), ChatMessage.class);
                    if (!AppUtils.isEmpty(chatMessage.type) && chatMessage.type.equalsIgnoreCase("IMAGE") && !AppUtils.isEmpty(chatMessage.imgPath)) {
                        this.activity.storage.b(chatMessage.imgPath).a();
                    }
                    ds1.b.g();
                } catch (Exception ignored) {
                }
            }
        }
        this.activity.dismissProgress();
    }
    
    public void a(b_2 databaseError) {
    }
}
