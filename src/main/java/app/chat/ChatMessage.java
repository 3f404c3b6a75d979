/*
 * One chat row for ChatAdapter: the text, a preformatted time string, whether it is the user's
 * own, and whether the time is shown.
 */
package app.chat;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    public String time;
    public String text;

    public boolean isMine;
    public boolean showTime = true;

    public ChatMessage(long timestamp, String message, boolean isMine, boolean showTime, String formattedTime) {
        this.time=formattedTime;
        this.text=message;
        this.isMine=isMine;
        this.showTime =showTime;
    }
}
