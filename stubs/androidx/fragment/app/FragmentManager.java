// Stand-in for androidx FragmentManager: puts fragments into containers (one per container) and moves them with the host's state.
package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    final ArrayList<Fragment> added = new ArrayList<>();
    int state; // -1 destroyed, 0 created, 1 started, 2 resumed

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        if (parent != null) state = parent.state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // Replace: the fragment (null allowed) takes the place of whatever this manager holds in the container.
    public void replace(int id, Fragment f) {
        View root = parent == null ? host.getWindow().getDecorView() : parent.view;
        ViewGroup c = root == null ? null : root.findViewById(id);
        if (c == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id));
        put(c, id, f);
    }

    public void put(ViewGroup container, int id, Fragment f) {
        if (id != 0) for (Fragment old : new ArrayList<>(added)) if (old.containerId == id) remove(old);
        if (f == null) return;
        f.host = host;
        f.manager = this;
        f.containerId = id;
        f.state = 0;
        added.add(f);
        // onCreate and onCreateView always get null, so a re-created fragment never sees saved
        // state, unlike the library.
        f.onCreate(null);
        View v = f.view = f.onCreateView(f.getLayoutInflater(), container, null);
        if (v != null && container != null) container.addView(v);
        f.moveTo(state);
        if (f.hasMenu) host.invalidateOptionsMenu();
    }

    public void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.moveTo(-1);
        if (f.hasMenu) host.invalidateOptionsMenu();
    }

    void moveTo(int s) {
        state = s;
        for (Fragment f : new ArrayList<>(added)) if (s < 0) remove(f); else f.moveTo(s);
    }

    boolean createMenus(Menu menu, MenuInflater inflater) {
        boolean shown = false;
        for (Fragment f : added) {
            if (f.hasMenu) {
                f.onCreateOptionsMenu(menu, inflater);
                shown = true;
            }
            if (f.children != null) shown |= f.children.createMenus(menu, inflater);
        }
        return shown;
    }

    boolean contextItem(MenuItem item) {
        for (Fragment f : new ArrayList<>(added))
            if (f.onContextItemSelected(item) || f.children != null && f.children.contextItem(item)) return true;
        return false;
    }
}
