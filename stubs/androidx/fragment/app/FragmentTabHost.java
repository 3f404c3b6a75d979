// Stand-in for androidx FragmentTabHost: a TabHost whose tabs show fragments in its own container.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.HashMap;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    final HashMap<String, Class<?>> tabs = new HashMap<>();
    FragmentManager manager;
    FrameLayout container;
    TabWidget strip;
    String shown;
    boolean attached;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    // Builds tabs, tabcontent and the fragment container.
    public void setup(Context context, FragmentManager fm, int containerId) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(-1, -1));
        strip = new TabWidget(context);
        strip.setId(android.R.id.tabs);
        column.addView(strip, new LinearLayout.LayoutParams(-1, -2));
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        column.addView(content, new LinearLayout.LayoutParams(0, 0));
        container = new FrameLayout(context);
        container.setId(containerId);
        column.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        manager = fm;
        setup();
        setOnTabChangedListener(this);
    }

    // The host's TabHost draws no indicator: a label with the tab's tag goes into the strip, and the strip's click
    // selects its tab.
    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        // args is ignored; the library gives it to the tab's fragment as its arguments.
        spec.setContent(tag -> new View(getContext()));
        TextView label = new TextView(getContext());
        label.setText(spec.getTag());
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 32, 0, 32);
        strip.addView(label);
        tabs.put(spec.getTag(), fragmentClass);
        addTab(spec);
    }

    @Override
    public void onTabChanged(String tag) {
        if (attached) show(tag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        show(getCurrentTabTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    void show(String tag) {
        if (tag == null || tag.equals(shown)) return;
        shown = tag;
        try {
            // Each time a tab is shown, a new fragment replaces the last, while the library
            // detaches the old tab's fragment and re-attaches the same instance when its tab
            // returns.
            manager.put(container, container.getId(), (Fragment) tabs.get(tag).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
