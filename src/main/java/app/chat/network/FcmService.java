package app.chat.network;

import app.chat.model.ApiResponse;
import app.chat.model.NotificationRequest;

import m.b_2;
import m.c0.a_2;
import m.c0.i_2;
import m.c0.l_2;

public interface FcmService {

    @i_2(value = {"Content-Type:application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"})
    @l_2("fcm/send")
    b_2<ApiResponse> sendNotification(@a_2 NotificationRequest body);
}
