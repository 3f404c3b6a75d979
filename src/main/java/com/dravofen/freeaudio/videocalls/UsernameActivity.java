package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.navigation.UsernamePreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

/**
 * Asks the signed-in user for a username, stores it on Users/<uid> and in the preference that
 * SplashRouter reads, then opens MainActivity as the only screen of the task.
 */
public class UsernameActivity extends BaseActivity {
    public EditText usernameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so its texts use the chosen language.
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_username);
        usernameInput = findViewById(R.id.txtUsername);
        findViewById(R.id.btnDone).setOnClickListener(v -> saveUsername());
    }

    public void saveUsername() {
        final String username = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            dialogHelper.showToast(getString(R.string.strAllFieldsRequired));
            return;
        }
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("username", username);
        // "search" holds the lower-case name that the user search matches against.
        userMap.put("search", username.toLowerCase());
        showProgress();
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(userMap).addOnCompleteListener(task -> {
            dismissProgress();
            new UsernamePreferences(this).saveUsername(username);
            onSaved();
        });
    }

    public void onSaved() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
