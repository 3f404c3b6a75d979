// Stand-in for appcompat AppCompatActivity: support action bar kept on a Toolbar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    ActionBar actionBar;

    // The platform's setActionBar puts the options menu on the toolbar, as AppCompat's does; it throws
    // when the window has a decor action bar, so the toolbar is then only a view.
    public void setSupportActionBar(Toolbar toolbar) {
        boolean shown = toolbar != null && getActionBar() == null;
        if (shown) setActionBar(toolbar);
        actionBar = toolbar == null ? null : new ActionBar(toolbar, shown ? getActionBar() : null);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
