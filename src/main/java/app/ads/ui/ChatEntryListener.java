package app.ads.ui;

import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.q;
import app.model.ChatMessage;
import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Receives the newest message of one chat and stores it in the owner's chats under chatKey.
 */
public class ChatEntryListener implements q {

    public final ChatsFragment owner;
    public final String chatKey;

    public ChatEntryListener(ChatsFragment owner, String chatKey) {
        this.owner = owner;
        this.chatKey = chatKey;
    }

    @Override
    public void a(a_2 chatSnapshot) {
        if (chatSnapshot.d()) {
            for (a_2 messageSnapshot : chatSnapshot.b()) {
                ChatMessage message = c.e.e.o.u.w0.p.a_2.a(
                        messageSnapshot.a.c_4.getValue(), ChatMessage.class);
                owner.chats.put(chatKey, message);
            }
        }
        // A chat with no message has no entry, so its key is not waited for.
        if (!owner.chats.containsKey(chatKey)) {
            owner.chatKeys.remove(chatKey);
        }
        // Once every chat has its latest entry, sort and filter the list
        if (owner.chats.size() == owner.chatKeys.size()) {
            if (owner.chats.size() > 0) {
                owner.chats = AppUtils.sortChats(owner.chats, false);
            }
            // Keys follow the sorted map's order, so filterChats lists users in that order.
            owner.chatKeys = new ArrayList<>(owner.chats.keySet());

            owner.filterChats();
        }
    }

    @Override
    public void a(b_2 e) {
    }
}
