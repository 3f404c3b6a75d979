// Stand-in for androidx FragmentTransaction: replace, then commit (run at once).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    final FragmentManager manager;
    final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    /**
     * Runs now; the library's commit is posted to the main thread.
     */
    public int commit() {
        ops.forEach(Runnable::run);
        ops.clear();
        return -1;
    }
}
