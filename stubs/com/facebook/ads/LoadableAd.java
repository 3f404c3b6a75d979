// Stand-in for the load/destroy part shared by Audience Network InterstitialAd and NativeAdBase: as on an offline
// device, every load answers "no fill" through the listener's onError, posted to the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());

    public class LoadAdConfig {
        private L listener;

        public LoadAdConfig withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        main.post(() -> config.listener.onError(this, AdError.NO_FILL));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Drops the callbacks still pending. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
