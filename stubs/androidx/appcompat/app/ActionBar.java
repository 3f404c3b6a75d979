// Stand-in for appcompat ActionBar: the support action bar, shown by the Toolbar it was set from.
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.widget.Toolbar;

public class ActionBar {
    final Toolbar toolbar;
    final android.app.ActionBar bar;

    // bar: the platform action bar that shows the toolbar, or null.
    public ActionBar(Toolbar toolbar, android.app.ActionBar bar) {
        this.toolbar = toolbar;
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean up) {
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        toolbar.setNavigationIcon(up ? a.getDrawable(0) : null);
        a.recycle();
    }

    // Through the platform bar, a title set here is not replaced by the activity label.
    public void setTitle(CharSequence title) {
        if (bar != null) bar.setTitle(title);
        else toolbar.setTitle(title);
    }
}
