/*
 * A vertical pair of text views: a bold white title of size 18 above a white subtitle, both filled
 * by bindTo.
 */
package com.dravofen.freeaudio.videocalls.views.profileview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a subtitle, in white for the dark toolbar and header image.
 */
public class HeaderView extends LinearLayout {
    private final TextView title, subtitle;

    public HeaderView(Context context) {
        // A code-made view, with no XML attributes.
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        // setTextSize(float) uses sp units, so the title scales with the user's font size.
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.WHITE);
        subtitle = new TextView(context);
        subtitle.setTextColor(Color.WHITE);
        addView(title);
        addView(subtitle);
    }

    /**
     * Replaces both texts at once. A null shows an empty line.
     */
    public void bindTo(String title, String subtitle) {
        this.title.setText(title);
        this.subtitle.setText(subtitle);
    }
}
