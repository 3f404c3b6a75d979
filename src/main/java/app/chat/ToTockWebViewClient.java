/*
 * Ties the ToTockLoad progress bar to page loading. The bar is shown when a page starts loading or
 * a link is followed, and hidden when loading finishes, when the activity's title is set to the
 * page title.
 */
package app.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravofen.freeaudio.videocalls.ToTockLoad;

public class ToTockWebViewClient extends WebViewClient {
    private final ToTockLoad activity;

    public ToTockWebViewClient(ToTockLoad activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView webView, String url) {
        this.activity.setTitle(webView.getTitle());
        super.onPageFinished(webView, url);
        this.activity.progressBar.setVisibility(View.INVISIBLE);
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

        this.activity.progressBar.setVisibility(View.VISIBLE);
        // The super call leaves the link to load in this same WebView after the bar is made
        // visible.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
