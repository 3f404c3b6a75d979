/*
 * Chrome client for the FAQ screen with default behaviour; the FaqLoad argument is not stored.
 */
package app.chat;

import android.webkit.WebChromeClient;

import com.dravofen.freeaudio.videocalls.FaqLoad;

public class FaqChromeClient extends WebChromeClient {
    public FaqChromeClient(FaqLoad faqLoad) {

    }
}
