// Stand-in for appcompat AppCompatActivity (obfuscated name l_2; androidx AppCompatActivity extends it): support action bar kept on a Toolbar.
package b.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class l_2 extends FragmentActivity {
    ActionBar actionBar;

    // The platform's setActionBar puts the options menu on the toolbar, as AppCompat's does; it throws
    // when the window has a decor action bar, so the toolbar is then only a view.
    public void setSupportActionBar(Toolbar toolbar) {
        boolean shown = toolbar != null && getActionBar() == null;
        if (shown) setActionBar(toolbar);
        actionBar = toolbar == null ? null : new ActionBar(toolbar, shown ? getActionBar() : null);
    }

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public ActionBar t() {
        return actionBar;
    }
}
