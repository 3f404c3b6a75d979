// Stand-in for androidx FragmentManager (type name free): puts fragments into containers (one per container) and moves them with the host's state.
package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.m.a.s;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    final Host callback;
    final ArrayList<Fragment> added = new ArrayList<>();
    int state; // -1 destroyed, 0 created, 1 started, 2 resumed

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        callback = new Host(host);
        if (parent != null) state = parent.state;
    }

    public s a() {
        return new s(this);
    }

    // Replace: the fragment (null allowed) takes the place of whatever this manager holds in the container.
    public void replace(int id, Fragment f) {
        View root = parent == null ? host.getWindow().getDecorView() : parent.I;
        ViewGroup c = root == null ? null : root.findViewById(id);
        if (c == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        put(c, id, f);
    }

    public void put(ViewGroup container, int id, Fragment f) {
        if (id != 0) for (Fragment old : new ArrayList<>(added)) if (old.containerId == id) remove(old);
        if (f == null) return;
        f.host = host;
        f.manager = this;
        f.u_2 = callback;
        f.containerId = id;
        f.state = 0;
        added.add(f);
        f.b(null);
        View v = f.I = f.a(f.e(null), container, null);
        if (v != null && container != null) container.addView(v);
        f.moveTo(state);
        if (f.E) host.invalidateOptionsMenu();
    }

    public void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.moveTo(-1);
        if (f.E) host.invalidateOptionsMenu();
    }

    void moveTo(int s) {
        state = s;
        for (Fragment f : new ArrayList<>(added)) if (s < 0) remove(f); else f.moveTo(s);
    }

    boolean createMenus(Menu menu, MenuInflater inflater) {
        boolean shown = false;
        for (Fragment f : added) {
            if (f.A) continue;
            if (f.E) {
                f.a(menu, inflater);
                shown = true;
            }
            if (f.children != null) shown |= f.children.createMenus(menu, inflater);
        }
        return shown;
    }

    boolean contextItem(MenuItem item) {
        for (Fragment f : new ArrayList<>(added))
            if (!f.A && (f.a(item) || f.children != null && f.children.contextItem(item))) return true;
        return false;
    }

    // FragmentHostCallback: b() = onSupportInvalidateOptionsMenu.
    public static class Host {
        final FragmentActivity activity;

        Host(FragmentActivity activity) {
            this.activity = activity;
        }

        public void b() {
            activity.invalidateOptionsMenu();
        }
    }
}
