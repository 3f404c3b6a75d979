// Stand-in for Audience Network InterstitialAd: loads answer "no fill"; show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        return false;
    }
}
