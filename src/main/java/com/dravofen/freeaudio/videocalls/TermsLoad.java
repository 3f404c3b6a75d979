/*
 * Displays a web page in a WebView with JavaScript and zoom enabled, showing load progress through
 * a tinted progress bar; TermsWebViewClient and TermsChromeClient both receive this activity. The
 * toolbar back button and the system back both step back through the WebView history first, and
 * when none is left openNextScreen decides where to go. fromNotification, read from the launching
 * intent, selects between opening MainActivity and a normal back navigation. onPause and onResume
 * forward to the WebView.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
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
import app.chat.TermsChromeClient;
import app.chat.TermsWebViewClient;

import java.util.Locale;

public class TermsLoad extends AppCompatActivity {
    public WebView termsWebView;
    public ProgressBar progressBar;
    /**
     * Filled from getBooleanExtra with a default of false, so it is non-null after onCreate;
     * openNextScreen unboxes it.
     */
    public Boolean fromNotification;
    public LanguagePrefs localeStore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsload);
        ImageButton back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through the page history first and leaves only when there is none.
                if (termsWebView.canGoBack())
                    termsWebView.goBack();
                else
                    openNextScreen();
            }
        });
        findViewById(R.id.lyt_parent);
        localeStore = new LanguagePrefs(this);
        setLocale(localeStore.getLanguage());
        getIntent().getStringExtra("key.EXTRA_OBJC");
        fromNotification = getIntent().getBooleanExtra("key.EXTRA_FROM_NOTIF", false);
        termsWebView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // Tints the progress drawable with colorPrimaryDark on a white background.
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        progressBar.setBackgroundColor(getResources().getColor(R.color.white));
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        termsWebView.getSettings().setBuiltInZoomControls(true);
        termsWebView.getSettings().setDisplayZoomControls(false);
        // A color of 0 is fully transparent, so the layout behind shows through the WebView.
        termsWebView.setBackgroundColor(0);
        termsWebView.setWebViewClient(new TermsWebViewClient(this));
        termsWebView.loadUrl("https://site.example/privacypolicy/");
        termsWebView.setWebChromeClient(new TermsChromeClient(this));
    }

    public final void openNextScreen() {
        // Opened from a notification, the activity starts MainActivity and finishes instead of
        // returning to the previous screen.
        if (fromNotification) {
            Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
            // Activities above an existing MainActivity are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // Otherwise the back press is handed to the activity's back dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onBackPressed() {
        // Matches the toolbar back button: page history first, then openNextScreen.
        if (termsWebView.canGoBack())
            termsWebView.goBack();
        else
            openNextScreen();
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity's own pause and resumed before the activity's
        // own resume.
        termsWebView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        termsWebView.onResume();
        super.onResume();
    }
}
