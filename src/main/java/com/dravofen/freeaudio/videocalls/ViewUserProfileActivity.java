package com.dravofen.freeaudio.videocalls;

import android.os.Bundle;

import app.ads.ui.ProfileFragment;
import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

/**
 * Hosts ProfileFragment, which shows the user named by this screen's "userId" extra.
 */
public class ViewUserProfileActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_profilesettings);
        // A recreated screen gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framLayout, new ProfileFragment()).commit();
        }
    }
}
