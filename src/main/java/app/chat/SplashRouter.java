package app.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.navigation.AppUtils;
import app.navigation.Navigator;

import com.google.firebase.auth.FirebaseAuth;
import com.dravofen.freeaudio.videocalls.LoginEmail;
import com.dravofen.freeaudio.videocalls.MainActivity;
import com.dravofen.freeaudio.videocalls.SplashActivity;
import com.dravofen.freeaudio.videocalls.UsernameActivity;

public class SplashRouter implements Runnable{
    private final SplashActivity activity;

    public SplashRouter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set first, because every intent below and startActivity use this context.
        Navigator.appContext = this.activity;
        this.activity.currentUser = FirebaseAuth.getInstance().getCurrentUser();

        Intent intent;
        // No signed-in user goes to LoginEmail; otherwise the stored username picks
        // UsernameActivity or MainActivity.
        if (this.activity.currentUser != null) {
            // A missing key falls back to the default, which counts as no username.
            SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getPackageName() + "BytesBeeUsernameV1", Context.MODE_PRIVATE);
            String username = prefs.getString("key_username", "");

            // Signed in: ask for a username first if none is stored yet
            if (AppUtils.isEmpty(username)) {
                intent = new Intent(Navigator.appContext, UsernameActivity.class);
            } else {
                intent = new Intent(Navigator.appContext, MainActivity.class);
            }
        } else {
            intent = new Intent(Navigator.appContext, LoginEmail.class);
        }

        // A new task with the old one cleared, so Back cannot return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Navigator.appContext.startActivity(intent);
        // Must follow startActivity so the fade applies to this transition.
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.activity.finish();
    }
}
