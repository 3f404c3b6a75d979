/*
 * Shows the activity_bloqed layout with only its back button wired, after applying the language
 * stored in LanguagePrefs to the app resources.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

public class Block extends BaseActivity {
    public LanguagePrefs prefs;

    /**
     * Several screens in this package carry their own copy of this helper, so a change here does
     * not reach the others; it sets new Locale(lang) on the Resources configuration.
     */
    public void updateLocale(String lang) {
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
        setContentView(R.layout.activity_bloqed);

        prefs = new LanguagePrefs(this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);
        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
