/*
 * Shows a fixed news page in a WebView with JavaScript enabled, a progress bar tinted with the
 * primary dark colour, and NewsWebViewClient and NewsChromeClient as helpers. Both the on-screen
 * back button and the system back key first step back through the WebView history. Only when no
 * history remains do they call navigateBack, which returns to MainActivity if the screen was
 * opened from a notification and otherwise hands off to the back dispatcher. The WebView is paused
 * and resumed along with the activity.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.LanguagePrefs;
import app.chat.NewsChromeClient;
import app.chat.NewsWebViewClient;

import java.util.Locale;

public class NewsLoad extends AppCompatActivity {

    /**
     * Comes from the "key.EXTRA_FROM_NOTIF" extra and is false when the extra is absent.
     */
    public Boolean fromNotification;
    public WebView webView;
    public ProgressBar progressBar;
    public LanguagePrefs localePrefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news);

        ImageButton imageButton = findViewById(R.id.back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewsLoad.this.webView.canGoBack()) {
                    NewsLoad.this.webView.goBack();
                } else {
                    NewsLoad.this.navigateBack();
                }
            }
        });

        findViewById(R.id.lyt_parent);

        localePrefs = new LanguagePrefs(this);
        applyLocale(localePrefs.getLanguage());
        getIntent().getStringExtra("key.EXTRA_OBJC");
        this.fromNotification = getIntent().getBooleanExtra("key.EXTRA_FROM_NOTIF", false);
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);
        // SRC_IN tints the bar's progress drawable with the colour and keeps the drawable's shape.
        this.progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        this.progressBar.setBackgroundColor(getResources().getColor(R.color.white));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // A colour value of 0 is fully transparent, so the layout behind shows through until the
        // page paints.
        this.webView.setBackgroundColor(0);
        this.webView.setWebViewClient(new NewsWebViewClient(this));
        this.webView.loadUrl("https://news-portal.example/features/");
        this.webView.setWebChromeClient(new NewsChromeClient(this));
    }

    public final void navigateBack() {
        // When opened from a notification, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP
        // and this screen finishes. Otherwise the back dispatcher handles it.
        if (this.fromNotification) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity instead of stacking
            // a new one on top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
    public void applyLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            navigateBack();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before super.onPause and resumed before super.onResume, so it
        // follows the activity's visibility.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
        super.onResume();
    }
}
