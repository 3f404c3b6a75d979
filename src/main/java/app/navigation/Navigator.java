/*
 * Wraps common Android navigation steps around one context kept in a static field: starting
 * screens by class, passing extras to the group, profile and image screens, and showing long
 * toasts. The constructor must run before any method is called, and each new instance replaces the
 * context that all instances share.
 */
package app.navigation;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.Group;
import com.dravofen.freeaudio.videocalls.GroupsParticipantsActivity;
import com.dravofen.freeaudio.videocalls.ImageViewerActivity;
import com.dravofen.freeaudio.videocalls.R;
import com.dravofen.freeaudio.videocalls.ViewUserProfileActivity;

public class Navigator {

    /**
     * Static, so it is shared by every Navigator; the methods that cast it to Activity fail unless
     * an Activity was passed in.
     */
    public static Context appContext;

    public Navigator(Context context) {
        appContext = context;
    }

    public void openGroupParticipants(Group groupModel) {
        Intent intent = new Intent(appContext, GroupsParticipantsActivity.class);
        // The calling activity can match request code 1487 in onActivityResult to recognise this
        // screen's result.
        intent.putExtra("groupObject", groupModel);
        ((Activity) appContext).startActivityForResult(intent, 1487);
    }

    public void startActivityClearTask(Class<?> clss) {
        Intent intent = new Intent(appContext, clss);
        // Starts the screen in a fresh task and clears the existing one, so Back does not return
        // to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    public void openUserProfile(String userId) {
        Intent intent = new Intent(appContext, ViewUserProfileActivity.class);
        intent.putExtra("userId", userId);
        appContext.startActivity(intent);
    }


    public void openImageWithTransition(View view, String img, String name) {
        Intent intent = new Intent(appContext, ImageViewerActivity.class);
        intent.putExtra("imgPath", img);
        intent.putExtra("name", name);
        try {
            // The app name string serves as the shared-element transition name; if this throws,
            // for example when the context is not an Activity, the catch starts the screen without
            // the transition.
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) appContext, view, appContext.getString(R.string.app_name));
            appContext.startActivity(intent, activityOptions.toBundle());
        } catch (Exception ignored) {
            // Fall back to a plain start when the shared-element transition cannot be used
            appContext.startActivity(intent);
        }
    }

    public void startActivity(Class<?> clss) {
        Intent intent = new Intent(appContext, clss);
        appContext.startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }
}
