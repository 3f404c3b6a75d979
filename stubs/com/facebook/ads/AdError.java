// Stand-in for Audience Network AdError: the error an ad load answers with.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No Fill");
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
