/*
 * Chrome client for the privacy screen with default behaviour; the PrivacyLoad argument is not
 * kept.
 */
package app.chat;

import android.webkit.WebChromeClient;

import com.dravofen.freeaudio.videocalls.PrivacyLoad;

public class PrivacyChromeClient extends WebChromeClient {
    public PrivacyChromeClient(PrivacyLoad privacyLoad) {
    }
}
