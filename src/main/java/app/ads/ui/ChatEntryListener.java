/*
 * Receives the newest message of one chat and stores it in the owning ChatsFragment's chats map
 * under that chat's key. ChatsFragment creates one listener per chat key, and each one updates the
 * fragment's shared chats map and chatKeys list. When every awaited key has an entry, the listener
 * sorts the map, rebuilds chatKeys in the sorted key order and calls filterChats to refresh the
 * visible user list.
 */
package app.ads.ui;

import app.model.ChatMessage;
import app.navigation.AppUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ChatEntryListener implements ValueEventListener {

    public final ChatsFragment owner;
    public final String chatKey;

    public ChatEntryListener(ChatsFragment owner, String chatKey) {
        this.owner = owner;
        this.chatKey = chatKey;
    }

    @Override
    public void onDataChange(DataSnapshot chatSnapshot) {
        if (chatSnapshot.hasChildren()) {
            for (DataSnapshot messageSnapshot : chatSnapshot.getChildren()) {
                ChatMessage message = messageSnapshot.getValue(ChatMessage.class);
                // The query is limited to one child, so this loop runs at most once per update; a
                // later message in the same chat replaces the stored entry under the same key
                // instead of adding one.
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
            // chatKeys is rebuilt from the sorted map's keys, so filterChats walks the chats in
            // sorted order.
            owner.chatKeys = new ArrayList<>(owner.chats.keySet());

            owner.filterChats();
        }
    }

    @Override
    public void onCancelled(DatabaseError e) {
    }
}
