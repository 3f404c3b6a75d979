package com.dravofen.freeaudio.videocalls;

import android.os.Bundle;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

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
}
