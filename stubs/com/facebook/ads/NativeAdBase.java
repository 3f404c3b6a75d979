// Stand-in for Audience Network NativeAdBase: loads answer "no fill", so no ad text exists.
package com.facebook.ads;

public abstract class NativeAdBase extends LoadableAd<NativeAdListener> {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void unregisterView() {
    }
}
