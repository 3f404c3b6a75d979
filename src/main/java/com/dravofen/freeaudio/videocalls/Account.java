/*
 * Shows the account screen, with a banner ad placed in banner_container, and applies the language
 * saved in LanguagePrefs. Its three rows route the user onward: back goes through onBackPressed,
 * delete opens DeleteEmail, and logout hands the screen to AppUtils.logout. The banner is created
 * and loaded in onCreate and released in onDestroy, so the ad view lives as long as the activity.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.navigation.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Locale;

public class Account extends BaseActivity {
    public AdView bannerAd;
    public LanguagePrefs prefs;

  /**
   * Builds a Locale from the given code and writes it into the shared Resources configuration, so
   * resources looked up after the call resolve for that language; for example, "fr" gives new
   * Locale("fr").
   */
  public void updateLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

          // Initialize the banner ad
        bannerAd = new AdView(this, getString(R.string.BannerAccount), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        // The ad request starts only after the view has been added to its container.
        bannerAd.loadAd();

        prefs = new LanguagePrefs(this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);

        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(view -> onBackPressed());

        LinearLayout delete = findViewById(R.id.delete);
        delete.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Account.this, DeleteEmail.class);
                startActivity(intent);
            }
        }));

        LinearLayout logout = findViewById(R.id.layoutLogout);
        logout.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.logout(activity);
            }
        }));

    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy() tears the activity down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
