/*
 * Hosts ProfileFragment2 in the profile-settings layout, after applying the language saved in
 * LanguagePrefs.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.chat.LanguagePrefs;
import app.ads.ui.ProfileFragment2;

import java.util.Locale;

public class Myprofile extends AppCompatActivity {

    public LanguagePrefs localePrefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilesettings);
        localePrefs = new LanguagePrefs(this);
        // Here the locale is applied after setContentView, so the already inflated layout keeps
        // the strings it loaded; views inflated later by the fragment use the new configuration.
        applyLocale(localePrefs.getLanguage());
        // A recreated activity gets its fragment back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            ProfileFragment2 fragment = new ProfileFragment2();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framLayout, fragment);
            fragmentTransaction.commit();
        }

    }

    /**
     * Replaces the locale in this app's Resources configuration with one built from lang, a
     * language code such as "en".
     */
    public void applyLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }
}
