/*
 * Asks Firebase Authentication to email a password reset link. onCreate applies the saved
 * language, binds the email field, and wires two buttons. Back returns to the previous screen.
 * Send trims the typed address and rejects an empty one with a toast. Otherwise it calls
 * sendPasswordResetEmail and reports the outcome in a toast when the task completes.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import app.chat.LanguagePrefs;
import app.chat.BaseActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

public class RecoverPassword extends BaseActivity {
    public LanguagePrefs localeHelper;
    public ImageButton backButton;
    public TextInputEditText emailInput;
    /**
     * Fetched before the send listener is attached, so it is set whenever that listener runs.
     */
    public FirebaseAuth auth2;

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
        this.setContentView(R.layout.activity_recover);
        this.localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());
        this.emailInput = this.findViewById(R.id.txtEmail);
        Button sendButton = this.findViewById(R.id.btnrecover);
        this.auth2 = FirebaseAuth.getInstance();
        this.backButton = this.findViewById(R.id.back);
        backButton.setOnClickListener((view) -> {
            this.onBackPressed();
        });

        sendButton.setOnClickListener((view) -> {
            CharSequence text = emailInput.getText();
            // Trimming first means an input of only spaces counts as empty and never reaches
            // Firebase.
            final String email = text.toString().trim();
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(getApplicationContext(), "Enter your email!", Toast.LENGTH_SHORT).show();
            } else {
                // The call returns at once; the listener runs later, once Firebase reports success
                // or failure.
                this.auth2.sendPasswordResetEmail(email).addOnCompleteListener(task -> {
                    // The success text shows long and the failure text short. Both choices come from
                    // the same task result.
                    Toast.makeText(RecoverPassword.this, task.isSuccessful() ? "Check email inbox or spam folder to reset your password!" : "Fail to send reset password email!", task.isSuccessful() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                });
            }
        });
    }
}
