package app.chat.model;

public class NotificationPayload {

    public NotificationPayload(String title, int msglabel, String body, String sound, String icon, String colorHex, String tag) {
    }

    public NotificationPayload(String title, int msglabel, String body, String sound, String icon, String colorHex, String tag, String clickAction) {
    }
}
