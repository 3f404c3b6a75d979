// Stand-in for Material AppBarLayout: a vertical LinearLayout that never scrolls; offset listeners hear offset 0 after layout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    final ArrayList<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Always 0 here, whereas Material sums the heights of the scrollable children.
     */
    public int getTotalScrollRange() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) listener.onOffsetChanged(this, 0);
    }
}
