package com.dravofen.freeaudio.videocalls;

import android.os.Bundle;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

/**
 * A notice that LoginEmail opens while prefs "click"/"ok" is "no".
 */
public class WinDialog extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_win_dialog);
        findViewById(R.id.btnOk).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // OK and Back both store a value other than "no", so LoginEmail does not open this notice
        // again.
        getSharedPreferences("click", MODE_PRIVATE).edit().putString("ok", "yes").apply();
        finish();
    }
}
