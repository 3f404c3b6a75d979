/*
 * A sign-in screen offering email and password login, anonymous login, and links to registration
 * and password recovery, all routed through the single onClick by view id. onCreate applies the
 * saved language, logs a login analytics event, may open WinDialog on top, and then sets the
 * inherited activity, dialogHelper and auth fields that onClick relies on. Both sign-in paths show
 * a progress indicator and wait for Firebase. On success they start MainActivity in a cleared
 * task, and most failures end in a toast.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.navigation.AppUtils;
import app.navigation.Navigator;
import app.navigation.UsernamePreferences;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * The activity itself is the click listener for all four views registered in onCreate.
 */
public class LoginEmail extends BaseActivity implements View.OnClickListener   {

    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    public LanguagePrefs prefs;

    /**
     * Read only in onCreate, as the method parameter of the login analytics event.
     */
    public String loginMethod;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignUp:
                // Both fields are trimmed, so input made only of spaces counts as empty and gets
                // the all-fields toast instead of a sign-in attempt.
                String email = emailField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();

                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    showProgress();
                    // Progress is dismissed on completion, failure and cancellation alike, so the
                    // indicator is taken down however the task ends.
                    auth.signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener(task -> {
                                dismissProgress();
                                if (task.isSuccessful()) {
                                    // Sign in success, update UI with the signed-in user's information
                                    // (its stored username, if any, spares the next launch the username screen)
                                    FirebaseDatabase.getInstance().getReference("Users").child(auth.getCurrentUser().getUid() + "/username").addListenerForSingleValueEvent(new ValueEventListener() {
                                        // Reads the username child once; if the record has none,
                                        // getValue returns null and that null is passed to
                                        // saveUsername, and either way the task is cleared for
                                        // MainActivity.
                                        @Override public void onDataChange(DataSnapshot snapshot) {
                                            new UsernamePreferences(activity).saveUsername((String) snapshot.getValue());
                                            dialogHelper.startActivityClearTask(MainActivity.class);
                                        }
                                        // A failed read leaves the user signed in but still on
                                        // this screen, with no message shown.
                                        @Override public void onCancelled(DatabaseError error) {}
                                    });

                                } else {
                                    dialogHelper.showToast(getString(R.string.strInvalidEmailPassword));
                                }
                            })
                            .addOnFailureListener(e -> dismissProgress())
                            .addOnCanceledListener(this::dismissProgress);
                } else {
                    dialogHelper.showToast(activity.getString(R.string.strAllFieldsRequired));
                }
                break;
            case R.id.btnAnonymous:
            // Firebase creates a fresh anonymous account first; its Users record is written before
            // the screen is left.
            showProgress();
            auth.signInAnonymously().addOnCompleteListener(task -> {
                dismissProgress();
                if (task.isSuccessful()) {
                    // Sign in success, store the new anonymous user's record

                    String firebase_user_id = auth.getCurrentUser().getUid();
                    String username = AppUtils.generateUsername();
                    String email1 = username+"@gmail.com";

                    // setValue on Users/<uid> replaces the whole record with this map; search
                    // holds a lowercased, trimmed copy of the username.
                    dataStore = FirebaseDatabase.getInstance().getReference("Users").child(firebase_user_id);
                    HashMap<String, Object> userMap = new HashMap<>();
                    userMap.put("id", firebase_user_id);
                    userMap.put("email", email1);
                    userMap.put("username", username);
                    userMap.put("imageURL", "default");
                    userMap.put("active", true);
                    userMap.put("status", getString(R.string.strOnline));
                    userMap.put("search", username.toLowerCase().trim());
                    userMap.put("version", "1.2");
                    userMap.put("signup_type", "Anonymous");
                    dataStore.setValue(userMap)
                            .addOnCompleteListener(task1 -> {
                                dismissProgress();
                                // If the write fails, the user stays here, already signed in
                                // anonymously, with only a toast.
                                if (!task1.isSuccessful()) {
                                    dialogHelper.showToast(getString(R.string.strSomethingWentWrong));
                                    return;
                                }
                                // The username is saved only after the record is stored; NEW_TASK
                                // with CLEAR_TASK then empties the back stack, so back from
                                // MainActivity cannot return to login.
                                new UsernamePreferences(activity).saveUsername(username);
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            });

                } else {
                    dialogHelper.showToast(getString(R.string.strSomethingWentWrong));
                }
            });
            break;
            case R.id.txtNewUser:
                dialogHelper.startActivity(RegisterEmail.class);
                break;
            case R.id.forgot_password:
                startActivity(new Intent(LoginEmail.this, RecoverPassword.class));
                break;
        }
    }

    public void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, displayMetrics);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = new LanguagePrefs(this);
        setLocale(prefs.getLanguage());
        setContentView(R.layout.activity_loginemail);

        // activity must be set before the Navigator below is built and before any click, since
        // onClick and its callbacks use it.
        activity = this;

        Bundle bundle = new Bundle();
        bundle.putString("method", loginMethod);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("login", bundle);


        // Unless the click preferences hold something other than "no" under the key ok, each
        // creation of this screen also starts WinDialog on top of it.
        SharedPreferences clickPrefs = getSharedPreferences("click", MODE_PRIVATE);
        String name = clickPrefs.getString("ok", "no");
        if (name.equals("no")) {
            final Intent intent = new Intent(LoginEmail.this, WinDialog.class);
            startActivity(intent);
        }

        dialogHelper = new Navigator(activity);
        emailField = findViewById(R.id.txtEmail);
        passwordField = findViewById(R.id.txtPassword);


        TextView forgot_password = findViewById(R.id.forgot_password);

        Button btnSignUp = findViewById(R.id.btnSignUp);
        Button btnAnonymous = findViewById(R.id.btnAnonymous);
        TextView txtNewUser = findViewById(R.id.txtNewUser);

        // auth is assigned before the listeners are attached, so no click can reach onClick while
        // it is unset.
        auth = FirebaseAuth.getInstance();

        btnSignUp.setOnClickListener(this);
        btnAnonymous.setOnClickListener(this);
        txtNewUser.setOnClickListener(this);
        forgot_password.setOnClickListener(this);

    }

}
