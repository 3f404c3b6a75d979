/*
 * Shows a web page inside a WebView with a themed progress bar, and makes back navigation step
 * through page history before leaving. onCreate applies the saved language, reads the
 * fromNotification flag from the launching intent, configures the WebView and its two clients, and
 * starts loading the page. The on-screen back button and the system back key follow the same rule:
 * step back in the WebView while it has history, otherwise call navigateBack. Depending on the
 * flag, navigateBack either restarts MainActivity or hands the press to the back dispatcher.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.LanguagePrefs;
import app.chat.PrivacyWebViewClient;
import app.chat.PrivacyChromeClient;

import java.util.Locale;

public class PrivacyLoad extends AppCompatActivity {

    public LanguagePrefs localeHelper;
    /**
     * Set once in onCreate from a primitive extra that defaults to false, so it is not null once
     * onCreate has run.
     */
    public Boolean fromNotification;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacyload);

        ImageButton btnback = findViewById(R.id.back);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // webView is assigned later in onCreate, but this code only runs on a click, after
                // onCreate has finished.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {

                    navigateBack();
                }
            }
        });

        View parent_view = findViewById(R.id.lyt_parent);
        localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());

        String objc = getIntent().getStringExtra("key.EXTRA_OBJC");
        fromNotification = getIntent().getBooleanExtra("key.EXTRA_FROM_NOTIF", false);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN tints only the drawn progress pixels with the primary dark color; the background
        // of the bar is set to white separately.
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark),
                PorterDuff.Mode.SRC_IN);
        progressBar.setBackgroundColor(getResources().getColor(R.color.white));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new PrivacyWebViewClient(PrivacyLoad.this));
        webView.loadUrl("https://site.example/privacypolicy/");
        webView.setWebChromeClient(new PrivacyChromeClient(PrivacyLoad.this));
    }

    public final void navigateBack() {
        if (fromNotification) {
            // If from notification return to MainActivity
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP removes any activities stacked above an existing MainActivity in this
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            navigateBack();
        }
    }

    @Override
    public void onPause() {
        // Asks the WebView to pause what it can while the activity is not in the foreground;
        // onResume reverses this.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
