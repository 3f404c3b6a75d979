/*
 * Retrofit interface that posts a NotificationRequest as JSON to fcm/send under the client's base
 * URL and parses the reply into ApiResponse.
 */
package app.chat.network;

import app.chat.model.ApiResponse;
import app.chat.model.NotificationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FcmService {

    @Headers(value = {"Content-Type:application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"})
    @POST("fcm/send")
    Call<ApiResponse> sendNotification(@Body NotificationRequest body);
}
