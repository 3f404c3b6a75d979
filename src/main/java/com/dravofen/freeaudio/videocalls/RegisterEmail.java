/*
 * Registers a new account with an email and password through Firebase Authentication, then stores
 * a profile record for it. onCreate applies the saved language before inflating the layout, logs a
 * sign_up analytics event, and routes both the register button and the existing-user link to this
 * class's onClick. A register click checks both fields, shows progress, creates the account, and
 * writes a map of profile fields under Users, keyed by the new uid, in the Realtime Database. Only
 * after that write succeeds does it replace the task with UsernameActivity. The auth, dataStore,
 * dialogHelper, activity and progress members are not declared here, so they come from
 * BaseActivity.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.chat.LanguagePrefs;
import app.chat.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Locale;

public class RegisterEmail extends BaseActivity implements View.OnClickListener {
    public String signUpMethod;
    public LanguagePrefs localeHelper;
    public TextInputEditText emailInput, passwordInput;
    public TextView existingUserLink;
    public Button registerButton;

    @Override
    public void onClick(View v) {
        // One handler serves both clickable views, chosen by view id; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.btnRegister:
                final String email = emailInput.getText().toString().trim();
                final String password = passwordInput.getText().toString().trim();

                // Both values are trimmed first, so fields holding only spaces fail this check.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                    dialogHelper.showToast(getString(R.string.strAllFieldsRequired));
                    return;
                }

                showProgress();
                // Every outcome clears the progress: a failure through onFailure, a cancel through
                // onCanceled, and a success after the profile write completes.
                auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        final String userid = auth.getCurrentUser().getUid();
                        dataStore = FirebaseDatabase.getInstance().getReference("Users").child(userid);

                        final HashMap<String, Object> userMap = new HashMap<>();
                        userMap.put("id", userid);
                        userMap.put("email", email);
                        // New profiles start with the placeholder image value default, active set
                        // to true, the localized online status, and a fixed version value.
                        userMap.put("imageURL", "default");
                        userMap.put("active", true);
                        userMap.put("status", String.valueOf(getString(R.string.strOnline)));
                        userMap.put("version", "19.3.0");
                        // A failed write shows its error and stays here; only a stored record
                        // moves on.
                        dataStore.setValue(userMap).addOnCompleteListener(saveTask -> {
                            dismissProgress();
                            if (!saveTask.isSuccessful()) {
                                dialogHelper.showToast(saveTask.getException().getMessage());
                                return;
                            }
                            Intent intent = new Intent(activity, UsernameActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back from
                            // UsernameActivity cannot return to this registration form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        });
                    }
                }).addOnFailureListener(e -> {
                    dismissProgress();
                    dialogHelper.showToast(e.getMessage());
                }).addOnCanceledListener(() -> dismissProgress());
                break;
            case R.id.txtExistingUser:
                finish();
                break;
        }
    }

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());
        // setLocale runs before setContentView, so the strings in the inflated layout resolve in
        // the stored language.
        setContentView(R.layout.activity_registeremail);

        Bundle params = new Bundle();
        params.putString("method", this.signUpMethod);
        FirebaseAnalytics.getInstance(this).logEvent("sign_up", params);

        emailInput = findViewById(R.id.txtEmail);
        passwordInput = findViewById(R.id.txtPassword);
        registerButton = findViewById(R.id.btnRegister);
        existingUserLink = findViewById(R.id.txtExistingUser);
        registerButton.setOnClickListener(this);
        existingUserLink.setOnClickListener(this);
        auth = FirebaseAuth.getInstance();
    }
}
