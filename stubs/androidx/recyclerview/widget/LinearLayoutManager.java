// Stand-in for androidx LinearLayoutManager: orientation and stack-from-end, applied by the RecyclerView stand-in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;
    boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    /**
     * The reverseLayout flag is ignored here, unlike androidx, which reverses item order when it
     * is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setStackFromEnd(boolean stack) {
        stackFromEnd = stack;
    }
}
