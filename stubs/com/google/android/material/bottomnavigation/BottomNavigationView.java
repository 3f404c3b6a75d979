// Stand-in for Material BottomNavigationView: inflates app:menu into a row of clickable items that call the selection listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Menu menu = new PopupMenu(context, this).getMenu();
        // Only the menu attribute is read here, whereas Material also reads item colors, label
        // mode and other styling.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++)
            if ("menu".equals(attrs.getAttributeName(i))) new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(-1, -2));
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView v = new TextView(context);
            v.setText(item.getTitle());
            v.setGravity(Gravity.CENTER);
            v.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            v.setSelected(i == 0);
            v.setOnClickListener(clicked -> {
                if (listener != null && !listener.onNavigationItemSelected(item)) return;
                for (int j = 0; j < row.getChildCount(); j++) row.getChildAt(j).setSelected(row.getChildAt(j) == clicked);
            });
            row.addView(v, new LinearLayout.LayoutParams(0, -2, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
