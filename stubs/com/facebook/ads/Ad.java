// Stand-in for Audience Network Ad: the type every ad callback names.
package com.facebook.ads;

public interface Ad {
}
