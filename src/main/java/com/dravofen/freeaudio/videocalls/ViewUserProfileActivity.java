package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.ads.ui.ProfileFragment;
import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

/**
 * Hosts ProfileFragment, which shows the user named by this screen's "userId" extra.
 */
public class ViewUserProfileActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_profilesettings);
        o().a().a(R.id.framLayout, new ProfileFragment()).a();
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
