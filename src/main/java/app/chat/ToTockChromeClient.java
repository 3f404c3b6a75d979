/*
 * A default WebChromeClient for the ToTockLoad screen; the constructor's argument is not kept.
 */
package app.chat;

import android.webkit.WebChromeClient;

import com.dravofen.freeaudio.videocalls.ToTockLoad;

public class ToTockChromeClient extends WebChromeClient {
    public ToTockChromeClient(ToTockLoad toTockLoad) {
    }
}
