/*
 * Chrome client for the news screen with default behaviour; the NewsLoad argument is not stored.
 */
package app.chat;

import android.webkit.WebChromeClient;

import com.dravofen.freeaudio.videocalls.NewsLoad;

public class NewsChromeClient extends WebChromeClient {
    public NewsChromeClient(NewsLoad newsLoad) {

    }
}
