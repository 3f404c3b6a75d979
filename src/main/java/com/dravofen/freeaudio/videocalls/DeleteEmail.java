/*
 * Hosts the account deletion flow. After applying the stored language, it places a
 * DeleteAccountFragment in the framLayout container; nothing else is set up here.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.ads.ui.DeleteAccountFragment;

import java.util.Locale;

public class DeleteEmail extends BaseActivity {
    public LanguagePrefs prefs;

    /**
     * Puts new Locale(languageCode) on the Resources configuration; for example, a code of "es"
     * makes resources fetched afterwards resolve their Spanish variants.
     */
    public void updateLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_emaill);

        prefs = new LanguagePrefs(this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);

        // The fragment is built on every onCreate but attached only when there is no saved state;
        // otherwise this instance goes unused.
        DeleteAccountFragment mfragment = new DeleteAccountFragment();
        // The fragment is added after updateLocale, so its views are inflated under the chosen
        // language; a recreated activity gets it back from the saved state instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framLayout, mfragment).commit();
        }

    }
}
