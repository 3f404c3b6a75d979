/*
 * Listener for a database read of push tokens that sends one notification per token child. Each
 * notification carries the sender id, a small logo icon, the chat title, the message body, a
 * localized new-message label, the sender name and the chat key. It is posted through
 * activity.fcmService with Retrofit. The requests are queued asynchronously and independently of
 * one another, so a failed send does not stop the rest, and a cancelled read does nothing.
 */
package app.chat;

import app.chat.model.ApiResponse;
import app.chat.model.NotificationPayload;
import app.chat.model.NotificationRequest;
import app.chat.model.TokenData;

import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageNotifier implements ValueEventListener {
    public final MessageActivity activity;
    public final String chatTitle;
    public final String messageBody;
    public final String chatKey;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // When dataSnapshot.hasChildren() is false, nothing is sent.
        if (dataSnapshot.hasChildren()) {
            for (DataSnapshot snapshot1: dataSnapshot.getChildren()) {
                TokenData tokenData = snapshot1.getValue(TokenData.class);

                NotificationPayload payload = new NotificationPayload(this.activity.currentUserId,
                        R.drawable.logo_pro_small,
                        this.chatTitle, this.messageBody, this.activity.getString(R.string.strNewMessage),
                        this.activity.senderName, this.chatKey);
                // Each request is addressed to a single token, so three token children produce
                // three separate requests that all carry the same payload content.
                NotificationRequest request = new NotificationRequest(payload, tokenData.token);

                // enqueue returns at once and runs the callback later on Retrofit's callback
                // thread, so the loop never waits for any send to finish.
                this.activity.fcmService.sendNotification(request).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.code() == 200) {
                            // body() is read only after a 200 status, because the code has not
                            // checked it for other codes.
                            int success = response.body().success;
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                    }
                });
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    public MessageNotifier(MessageActivity messageActivity, String chatTitle, String messageBody, String chatKey) {
        this.activity = messageActivity;
        this.chatTitle = chatTitle;
        this.messageBody = messageBody;
        this.chatKey = chatKey;
    }
}
