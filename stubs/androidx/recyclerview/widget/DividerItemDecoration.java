// Stand-in for androidx DividerItemDecoration: the theme's list divider between rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }
}
