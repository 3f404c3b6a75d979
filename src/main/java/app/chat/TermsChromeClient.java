/*
 * A default WebChromeClient for the TermsLoad screen; the constructor's argument is not kept.
 */
package app.chat;

import android.webkit.WebChromeClient;

import com.dravofen.freeaudio.videocalls.TermsLoad;

public class TermsChromeClient extends WebChromeClient {
    public TermsChromeClient(TermsLoad termsLoad) {
    }
}
