/*
 * Receives a snapshot of member device tokens and sends one push notification request per token
 * through the activity's Retrofit apiService. Each payload is built from the sending user's id, a
 * fixed icon, the title and subtitle given at construction, a localized new-group-message string,
 * the group key, the activity's groupJson and the image URL. Each request is enqueued on its own,
 * so one failed call does not stop the others. Failed calls and a cancelled listener lead to no
 * further action.
 */
package app.chat;

import app.chat.model.ApiResponse;
import app.chat.model.NotificationPayload;
import app.chat.model.NotificationRequest;
import app.chat.model.TokenData;

import com.dravofen.freeaudio.videocalls.GroupsMessagesActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * When the snapshot's hasChildren() is true, sends one notification request per child. Every request carries
 * the same title, subtitle, group key, image and group JSON.
 */
public class GroupNotifier implements ValueEventListener {
    /**
     * The current user, string resources, groupJson and apiService are read from the activity each
     * time a snapshot arrives, not at construction.
     */
    private final GroupsMessagesActivity activity;
    private final String title;
    private final String subtitle;
    private final String groupKey;
    private final String imageUrl;

    public GroupNotifier(GroupsMessagesActivity activity, String title, String subtitle, String groupKey, String imageUrl) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.groupKey = groupKey;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.hasChildren()) {
            // Send one notification to each member token
            for (DataSnapshot member : snapshot.getChildren()) {
                // Each child must map to TokenData; its token field becomes the target of the
                // request.
                TokenData token = member.getValue(TokenData.class);
                NotificationPayload payload = new NotificationPayload(
                        this.activity.currentUser.getUid(),
                        R.drawable.logo_pro_small,
                        this.title,
                        this.subtitle,
                        this.activity.getString(R.string.strNewGroupMessage),
                        this.groupKey,
                        this.activity.groupJson,
                        this.imageUrl);
                NotificationRequest request = new NotificationRequest(payload, token.token);
                // enqueue runs the call asynchronously and delivers the callback later, so the
                // loop issues every request without waiting for any reply.
                this.activity.apiService.sendNotification(request).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // The response body is read only for HTTP 200.
                        if (response.code() == 200) {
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
    public void onCancelled(DatabaseError database) {
    }
}
