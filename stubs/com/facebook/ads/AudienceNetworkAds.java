// Stand-in for Audience Network AudienceNetworkAds: nothing to start on an offline device.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
