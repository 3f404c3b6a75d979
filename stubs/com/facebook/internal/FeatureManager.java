// Stand-in for the Facebook SDK's FeatureManager: its Callback type.
package com.facebook.internal;

public class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
