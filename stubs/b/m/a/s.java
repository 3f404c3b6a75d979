// Stand-in for androidx FragmentTransaction (obfuscated name s): a(int, Fragment) = replace, a() = commit (run at once).
package b.m.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class s {
    final FragmentManager manager;
    final ArrayList<Runnable> ops = new ArrayList<>();

    public s(FragmentManager manager) {
        this.manager = manager;
    }

    public s a(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    public int a() {
        ops.forEach(Runnable::run);
        ops.clear();
        return -1;
    }
}
