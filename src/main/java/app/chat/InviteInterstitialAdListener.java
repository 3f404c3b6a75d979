/*
 * Reacts to interstitial ad events for InviteContacts. Most callbacks only log. onAdLoaded first
 * checks that the activity's interstitialAd is loaded and still valid. Then, unless the activity
 * is finishing, it shows a non-cancelable "Showing Ads" progress dialog, waits three seconds on a
 * separate thread, dismisses the dialog and shows the ad.
 */
package app.chat;

import android.app.ProgressDialog;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dravofen.freeaudio.videocalls.InviteContacts;

public class InviteInterstitialAdListener implements InterstitialAdListener {
    private final InviteContacts activity;

    public InviteInterstitialAdListener(InviteContacts activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("result", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("result", "Interstitial ad dismissed.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("result", "Interstitial ad is loaded and ready to be displayed!");
        // Nothing is shown when the activity's ad is null, not yet loaded, or invalidated.
        if (this.activity.interstitialAd == null || !this.activity.interstitialAd.isAdLoaded() || this.activity.interstitialAd.isAdInvalidated()) {
            Log.d("result", "ad not load!");
            return;
        }
        // A finishing activity skips both the dialog and the ad.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage("Showing Ads");
            // Style 0 is ProgressDialog.STYLE_SPINNER.
            this.activity.progressDialog.setProgressStyle(0);
            this.activity.progressDialog.show();
            // Because the dialog is not cancelable, Back cannot close it during the wait.
            this.activity.progressDialog.setCancelable(false);
            // Keep the progress dialog up for a moment before showing the ad
            new Thread(() -> {
                try {
                    // The wait is 3000 ms; if the sleep is interrupted, the stack trace is printed
                    // and the ad is shown early.
                    Thread.sleep(3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressDialog.dismiss();
                activity.interstitialAd.show();
            }).start();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("result", "Interstitial ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("result", "Interstitial ad failed to load: " + error.getErrorMessage());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("result", "Interstitial ad impression logged!");
    }
}
