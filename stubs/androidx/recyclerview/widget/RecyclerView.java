// Stand-in for androidx RecyclerView: a LinearLayout that creates and binds one child per adapter item (no recycling or scrolling) and rebinds on every change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    Adapter adapter;
    LayoutManager layout;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) adapter.view = null;
        adapter = a;
        if (a != null) a.view = this;
        bind();
    }

    public void setLayoutManager(LayoutManager l) {
        layout = l;
        bind();
    }

    /**
     * The flag is dropped here, whereas androidx keeps it to skip relayout when only adapter
     * contents change.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    // The decoration's divider drawn between rows.
    public void addItemDecoration(ItemDecoration d) {
        setDividerDrawable(d.divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    void bind() {
        removeAllViews();
        // Other layout managers change nothing here, whereas androidx hands all child positioning
        // to the manager.
        if (layout instanceof LinearLayoutManager l) {
            setOrientation(l.orientation);
            setGravity(l.stackFromEnd ? Gravity.BOTTOM : Gravity.TOP);
        }
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ViewHolder h = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            addView(h.itemView);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // Any change rebinds the whole list; an insert past the last item throws, as the real list does.
        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (view != null) view.bind();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (view != null && positionStart + itemCount > view.adapter.getItemCount()) throw new IndexOutOfBoundsException("Inconsistency detected. Invalid item position " + positionStart);
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemDecoration {
        protected Drawable divider;
    }
}
