/*
 * Handles interstitial ad events for MainActivity, logging under the activity's tag. When an ad
 * loads and is still valid, it shows a non-cancelable progress dialog for three seconds on a
 * background thread and then shows the ad. When the ad is dismissed, or when it fails to load, the
 * activity's review dialog is shown. This happens only while the "clicked" preferences have no
 * value other than "noe" under key "oke".
 */
package app.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dravofen.freeaudio.videocalls.MainActivity;

public class MainInterstitialAdListener implements InterstitialAdListener {
    private final MainActivity activity;

    public MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad dismissed.");
        SharedPreferences preferences = this.activity.getSharedPreferences("clicked", Context.MODE_PRIVATE);
        // A missing key yields the default "noe", so the review dialog keeps showing until some
        // other value is stored.
        String clicked = preferences.getString("oke", "noe");
        if (clicked.equals("noe")) {
            this.activity.showReviewDialog();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad is loaded and ready to be displayed!");
        if (this.activity.interstitialAd == null || !this.activity.interstitialAd.isAdLoaded() || this.activity.interstitialAd.isAdInvalidated()) {
            Log.d(this.activity.tag, "ad not load!");
            return;
        }
        if (!this.activity.isFinishing()) {
            // The field is replaced on each load, so the thread below dismisses whichever dialog
            // the field holds when it wakes.
            this.activity.progressDialog2 = new ProgressDialog(this.activity);
            this.activity.progressDialog2.setMessage("Showing Ads");
            this.activity.progressDialog2.setProgressStyle(0);
            this.activity.progressDialog2.show();
            this.activity.progressDialog2.setCancelable(false);
            // Keep the progress dialog up for a moment before showing the ad
            new Thread(() -> {
                try {
                    Thread.sleep(3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressDialog2.dismiss();
                activity.interstitialAd.show();
            }).start();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // A load failure leads to the same review check as dismissal, so the review dialog does
        // not depend on the ad ever showing.
        Log.e(this.activity.tag, "Interstitial ad failed to load: " + error.getErrorMessage());
        SharedPreferences preferences = this.activity.getSharedPreferences("clicked", Context.MODE_PRIVATE);
        String clicked = preferences.getString("oke", "noe");
        if (clicked.equals("noe")) {
            this.activity.showReviewDialog();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad impression logged!");
    }
}
