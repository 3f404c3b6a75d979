// Stand-in for appcompat AppCompatActivity (obfuscated name l_2; androidx AppCompatActivity extends it): support action bar kept on a Toolbar.
package b.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class l_2 extends FragmentActivity {
    ActionBar actionBar;

    // Never the platform setActionBar: it throws when the window has a decor action bar.
    public void setSupportActionBar(Toolbar toolbar) {
        actionBar = toolbar == null ? null : new ActionBar(toolbar);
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
