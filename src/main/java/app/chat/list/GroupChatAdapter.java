package app.chat.list;

import android.app.Activity;

import app.model.ChatMessage;

import java.util.ArrayList;

/**
 * One-to-one chat messages (despite the name): laid out like the group chat, with the other
 * user's displayName on received messages. The layouts have no avatar view, so otherImageUrl is
 * not shown.
 */
public class GroupChatAdapter extends ChatAdapter {

    public String displayName;

    public GroupChatAdapter(Activity activity, ArrayList<ChatMessage> messages, String displayName, String otherImageUrl) {
        super(activity, messages, null);
        this.displayName = displayName;
    }

    @Override
    public String nameOf(ChatMessage message) {
        return displayName;
    }
}
