/*
 * Shows the splash layout with the saved language applied, initializes the Audience Network ads
 * SDK, and after a delay posts SplashRouter as a Runnable to move on. The window setup from
 * AppUtils runs before the layout is inflated, and onAttachedToWindow switches the window to
 * 32-bit RGBA format.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.LanguagePrefs;
import app.chat.SplashRouter;
import app.navigation.AppUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.auth.FirebaseUser;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    public LanguagePrefs localeStore;
    public FirebaseUser currentUser;

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window settings apply when the layout is inflated.
        AppUtils.setupWindow(getWindow());
        localeStore = new LanguagePrefs(this);
        setLocale(localeStore.getLanguage());
        setContentView(R.layout.activity_splash);
        // The ads SDK is initialized here, during the splash delay.
        AudienceNetworkAds.initialize(this);
        // keep the splash for 3 seconds before moving on
        new Handler().postDelayed(
                new SplashRouter(this),
                3000
        );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests 8 bits per channel for the window surface once it is attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }
}
