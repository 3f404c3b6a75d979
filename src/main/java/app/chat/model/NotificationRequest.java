package app.chat.model;

/** The FCM legacy send body: {"data": payload, "to": token}. */
public class NotificationRequest {
    public NotificationPayload data;
    public String to;

    public NotificationRequest(NotificationPayload notification, String to) {
        this.data = notification;
        this.to = to;
    }
}
