// Stand-in for Material AppBarLayout: a vertical LinearLayout that never scrolls; offset listeners hear offset 0 after layout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    // OnOffsetChangedListener
    public interface d_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }

    final ArrayList<d_2> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // addOnOffsetChangedListener
    public void a(d_2 listener) {
        listeners.add(listener);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) for (d_2 listener : new ArrayList<>(listeners)) listener.a(this, 0);
    }
}
