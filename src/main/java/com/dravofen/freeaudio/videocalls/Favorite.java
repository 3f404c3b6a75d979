package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

/**
 * A static page, like Block: only the back button is wired.
 */
public class Favorite extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_favorite);
        findViewById(R.id.lyt_back).setOnClickListener(v -> onBackPressed());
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
