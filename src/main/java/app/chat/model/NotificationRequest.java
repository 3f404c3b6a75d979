package app.chat.model;

public class NotificationRequest {

    public NotificationRequest(NotificationPayload notification, String to) {
    }
}
