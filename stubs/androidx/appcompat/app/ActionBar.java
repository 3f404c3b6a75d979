// Stand-in for appcompat ActionBar (type name free): the support action bar, shown by the Toolbar it was set from.
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.widget.Toolbar;

public class ActionBar {
    final Toolbar toolbar;

    public ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean up) {
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        toolbar.setNavigationIcon(up ? a.getDrawable(0) : null);
        a.recycle();
    }

    public void c(boolean up) {
        setDisplayHomeAsUpEnabled(up);
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void a(CharSequence title) {
        setTitle(title);
    }
}
