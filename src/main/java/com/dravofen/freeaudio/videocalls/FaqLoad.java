/*
 * Shows an FAQ page in a WebView with a progress bar, passing page and progress events to
 * FaqWebViewClient and FaqChromeClient. Back presses, from the toolbar button or the system, first
 * walk back through the WebView's history. Once no history is left, returnToMain either restarts
 * MainActivity on a cleared stack, when the screen came from a notification, or performs a normal
 * back. onPause and onResume forward to the WebView so it pauses with the screen.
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

import app.chat.FaqChromeClient;
import app.chat.FaqWebViewClient;
import app.chat.LanguagePrefs;

import java.util.Locale;

/**
 * Extends AppCompatActivity directly, unlike the other screens here, which extend BaseActivity.
 */
public class FaqLoad extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * This is a boxed Boolean, set in onCreate from the intent extra with a default of false;
     * returnToMain unboxes it, so it must run after onCreate.
     */
    public Boolean openedFromNotification;
    public LanguagePrefs prefs;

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
        setContentView(R.layout.activity_faqload);

        // Initialize buttons and layout
        ImageButton btnBack = findViewById(R.id.back);
        // The lambda reads webView at click time, and by then webView has been assigned later in
        // onCreate.
        btnBack.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                returnToMain();
            }
        });

        View parent_view = findViewById(R.id.lyt_parent);

        prefs = new LanguagePrefs(FaqLoad.this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);

        // Retrieve data from intent

        String objc = getIntent().getStringExtra("key.EXTRA_OBJC");
        openedFromNotification = getIntent().getBooleanExtra("key.EXTRA_FROM_NOTIF", false);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN tints the progress drawable with the primary dark color while keeping its shape.
        progressBar.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setBackgroundColor(getResources().getColor(R.color.white));

        // Configure WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Load URL
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.loadUrl("https://faq-host.example/faq/");
        webView.setWebChromeClient(new FaqChromeClient(this));    }

    public final void returnToMain() {
        if (openedFromNotification) {
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        } else {
            // Routing through the dispatcher lets registered callbacks see the press before the
            // default back handling.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            returnToMain();
        }
    }


    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
