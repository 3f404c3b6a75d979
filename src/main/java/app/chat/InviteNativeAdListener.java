/*
 * Handles native banner ad events for InviteContacts, rendering the ad once it loads and logging
 * every other event.
 */
package app.chat;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dravofen.freeaudio.videocalls.InviteContacts;

public class InviteNativeAdListener implements NativeAdListener {
    private final InviteContacts activity;

    public InviteNativeAdListener(InviteContacts activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        // Renders only when the loaded ad is the same instance the activity currently holds, so a
        // callback for any other ad object is ignored.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            this.activity.renderNativeAd(nativeBannerAd);
            Log.d("result", "Native ad is loaded and ready to be displayed!");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("result", "Native ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A load error is only logged; no new load is started here.
        Log.e("result", "Native ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("result", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("result", "Native ad finished downloading all assets.");
    }
}
