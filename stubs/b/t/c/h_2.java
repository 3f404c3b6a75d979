// Stand-in for androidx DividerItemDecoration (obfuscated name h_2): the theme's list divider between rows.
package b.t.c;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.recyclerview.widget.RecyclerView;

public class h_2 extends RecyclerView.ItemDecoration {
    public h_2(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }
}
