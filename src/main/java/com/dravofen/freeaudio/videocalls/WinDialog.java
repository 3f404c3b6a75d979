package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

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

    public void updateLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }
}
