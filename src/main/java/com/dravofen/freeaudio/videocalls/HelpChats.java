/*
 * Shows the help screen, with a banner ad and rows that open the FAQ, terms, privacy and report
 * screens. An update row opens the app's store page. The only shared state is the banner AdView,
 * which is created in onCreate and destroyed in onDestroy.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.chat.LanguagePrefs;
import app.chat.BaseActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Locale;

public class HelpChats extends BaseActivity {

    public AdView bannerAd;

    public LanguagePrefs localePrefs;

    /**
     * Builds a Locale from the stored language code and writes it into the Resources configuration
     * used by later lookups.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Here the locale is applied after setContentView. The already inflated layout keeps the
        // previous configuration, while later getString calls, such as the one for the ad
        // placement id, use the new one.
        localePrefs = new LanguagePrefs(this);
        String languageToLoad = localePrefs.getLanguage();
        this.setLocale(languageToLoad);

        // The placement id comes from the BannerHelp string resource; the view is attached to
        // banner_container before loadAd is called.
        bannerAd = new AdView(this, getString(R.string.BannerHelp), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();
        ImageButton imgBack = findViewById(R.id.lyt_back);
        imgBack.setOnClickListener(v -> {
            onBackPressed();
        });
        LinearLayout goFaq = findViewById(R.id.gofaq);
        goFaq.setOnClickListener(v -> {
            Intent intent = new Intent(HelpChats.this, FaqLoad.class);
            startActivity(intent);
        });
        LinearLayout terms = findViewById(R.id.terms);
        terms.setOnClickListener(v -> {
            Intent intent = new Intent(HelpChats.this, TermsLoad.class);
            startActivity(intent);
        });
        LinearLayout privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(HelpChats.this, PrivacyLoad.class);
            startActivity(intent);
        });
        LinearLayout report = findViewById(R.id.report);
        report.setOnClickListener(v -> {
            Intent intent = new Intent(HelpChats.this, Report.class);
            startActivity(intent);
        });

        LinearLayout update = findViewById(R.id.update);
        update.setOnClickListener(v -> {
            Uri uri = Uri.parse(new StringBuilder().append("market://details?id=").append(getPackageName()).toString());
            Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
            }
        });
    }
    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy so its resources are released along with the
        // screen.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }


}
