package app.model;

/**
 * One stored message (Chats_v2/<owner>/<peer>/<push> and GroupsMessages/<gid>/<push>); the field
 * names are the stored keys. imgPath is set for IMAGE messages only.
 */
public class ChatMessage {
    public String sender, receiver, message, type, imgPath, datetime;
    public boolean msgseen;

    public ChatMessage() {
    }
}
