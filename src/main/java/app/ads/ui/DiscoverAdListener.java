package app.ads.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Relays native ad callbacks for DiscoverFragment. Only a successful load changes the UI; the
 * other callbacks just log.
 */
public class DiscoverAdListener implements NativeAdListener {
    private static final String TAG = "result";

    public final DiscoverFragment fragment;

    public DiscoverAdListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
        Log.e(TAG, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Native ad is loaded and ready to be displayed
        if (fragment.nativeAd == null || fragment.nativeAd != ad) {
            // Drop the callback unless it belongs to the fragment's current nativeAd. If that
            // field was cleared or replaced, a late load is ignored.
            return;
        }
        // Inflate Native Ad into Container
        fragment.populateNativeAd(fragment.nativeAd);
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
