/*
 * Web view client for the FAQ screen that keeps the host's progress bar in step with page loads.
 * The bar shows when a page starts or a link is followed, and hides once a page finishes, which is
 * also when the page title becomes the screen title.
 */
package app.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravofen.freeaudio.videocalls.FaqLoad;

public class FaqWebViewClient extends WebViewClient {

    public final FaqLoad host;

    public FaqWebViewClient(FaqLoad faqLoad) {
        super();
        host = faqLoad;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.setTitle(view.getTitle());
        super.onPageFinished(view, url);

        host.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);

        host.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        host.progressBar.setVisibility(View.VISIBLE);
        // The bar is shown before deferring to the default, which returns false, so the web view
        // loads the link itself.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
