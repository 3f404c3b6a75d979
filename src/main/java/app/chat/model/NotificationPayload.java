package app.chat.model;

/**
 * The FCM "data" object. Both kinds carry sender (uid), icon (drawable id), username (the sender's),
 * message, title and type; a chat message adds name (the sender's username again), a group message
 * adds receiver (the recipient's uid) and group (the Group as JSON).
 */
public class NotificationPayload {
    public String sender;
    public int icon;
    public String username;
    public String message;
    public String title;
    public String name;
    public String receiver;
    public String group;
    public String type;

    public NotificationPayload(String sender, int icon, String username, String message, String title, String name, String type) {
        this(sender, icon, username, message, title, null, null, type);
        this.name = name;
    }

    public NotificationPayload(String sender, int icon, String username, String message, String title, String receiver, String group, String type) {
        this.sender = sender;
        this.icon = icon;
        this.username = username;
        this.message = message;
        this.title = title;
        this.receiver = receiver;
        this.group = group;
        this.type = type;
    }
}
