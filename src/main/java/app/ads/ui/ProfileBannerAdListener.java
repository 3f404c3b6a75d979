package app.ads.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Relays native ad callbacks for ProfileFragment2. Only a successful load changes the UI; the
 * other callbacks just log.
 */
public class ProfileBannerAdListener implements NativeAdListener {
    private static final String TAG = "result";

    public final ProfileFragment2 fragment;

    public ProfileBannerAdListener(ProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(TAG, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        if (fragment.bannerAd == null || fragment.bannerAd != ad) {
            // Drop the callback unless it belongs to the fragment's current bannerAd. If that
            // field was cleared or replaced, a late load is ignored.
            return;
        }
        // Inflate Native Ad into Container
        fragment.renderNativeAd(fragment.bannerAd);
        Log.d(TAG, "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
        Log.d(TAG, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
        Log.d(TAG, "Native ad impression logged!");
    }
}
