// Stand-in for the Facebook SDK FeatureManager.Callback (obfuscated name l_2).
package com.facebook.internal;

public interface l_2 {
    void a(boolean enabled);
}
