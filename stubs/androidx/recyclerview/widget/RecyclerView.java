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
        if (adapter != null) adapter.a.view = null;
        adapter = a;
        if (a != null) a.a.view = this;
        bind();
    }

    public void setLayoutManager(LayoutManager l) {
        layout = l;
        bind();
    }

    public void setHasFixedSize(boolean fixed) {
    }

    // addItemDecoration: the decoration's divider drawn between rows.
    public void a(ItemDecoration d) {
        setDividerDrawable(d.divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    void bind() {
        removeAllViews();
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
        public final AdapterDataObservable a = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }
    }

    // The same Adapter under this code's obfuscated names: a() count, a(int) view type, b(ViewGroup, int) create, b(VH, int) bind.
    public static abstract class f_2<VH extends c0> extends Adapter<VH> {
        public abstract int a();

        public int a(int position) {
            return 0;
        }

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void b(VH holder, int position);

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return b(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            b(holder, position);
        }

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public int getItemViewType(int position) {
            return a(position);
        }
    }

    // Any change (a = range changed, b = range inserted) rebinds the whole list; an insert past the last item throws, as the real list does.
    public static class AdapterDataObservable {
        RecyclerView view;

        public void a(int positionStart, int itemCount) {
            if (view != null) view.bind();
        }

        public void b(int positionStart, int itemCount) {
            if (view != null && positionStart + itemCount > view.adapter.getItemCount()) throw new IndexOutOfBoundsException("Inconsistency detected. Invalid item position " + positionStart);
            a(positionStart, itemCount);
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class c0 extends ViewHolder {
        public c0(View itemView) {
            super(itemView);
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemDecoration {
        protected Drawable divider;
    }
}
