/*
 * Loads a fixed web page in a WebView, with JavaScript on and a transparent background. A progress
 * bar tinted with colorPrimaryDark sits above it, and the page clients get this activity. Both the
 * toolbar back view and the system Back go through onBackPressed, which steps back through the
 * page history before leaving the screen.
 */
package com.dravofen.freeaudio.videocalls;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.chat.ToTockChromeClient;
import app.chat.ToTockWebViewClient;

/**
 * Shows a web page in a WebView, as TermsLoad does. Back steps through the page history before
 * leaving.
 */
public class ToTockLoad extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_termsload);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // SRC_IN recolours the bar's drawable with the theme colour and keeps its shape.
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        webView.getSettings().setJavaScriptEnabled(true);
        // 0 is a fully transparent colour, so the layout shows behind the page until it paints.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new ToTockWebViewClient(this));
        webView.setWebChromeClient(new ToTockChromeClient(this));
        webView.loadUrl("https://site.example/");
    }

    @Override
    public void onBackPressed() {
        // Goes back a page while there is history; only on the first page does the press go to the
        // dispatcher and close the screen.
        if (webView.canGoBack())
            webView.goBack();
        else
            getOnBackPressedDispatcher().onBackPressed();
    }
}
