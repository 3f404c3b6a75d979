// Stand-in for androidx FragmentActivity with ComponentActivity's back dispatcher: hosts fragments, drives their lifecycle and
// re-creates them after the activity is recreated.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    // Falls back to the platform's onBackPressed, never to an override (callers run inside their own onBackPressed).
    final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    final FragmentManager fm = new FragmentManager(this, null);
    final ArrayList<Fragment> requesters = new ArrayList<>();
    Bundle restored; // container id -> class of the fragments saved before a recreation; put back at the first start

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    public FragmentManager getSupportFragmentManager() {
        return fm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState == null ? null : savedInstanceState.getBundle("fragments");
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (String id : restored == null ? new ArrayList<String>() : restored.keySet()) {
            try {
                fm.replace(Integer.parseInt(id), (Fragment) Class.forName(restored.getString(id)).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        restored = null;
        fm.moveTo(1);
    }

    // As the real library: the added fragments are saved with the activity's state and re-created after a recreation.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle fragments = new Bundle();
        for (Fragment f : fm.added) fragments.putString("" + f.containerId, f.getClass().getName());
        outState.putBundle("fragments", fragments);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fm.moveTo(2);
    }

    @Override
    protected void onPause() {
        fm.moveTo(1);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fm.moveTo(0);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fm.moveTo(-1);
        super.onDestroy();
    }

    // As the real library: the fragment's index goes in the upper 16 bits of the request code.
    void startForFragment(Fragment f, Intent intent, int code) {
        if (!requesters.contains(f)) requesters.add(f);
        startActivityForResult(intent, ((requesters.indexOf(f) + 1) << 16) + (code & 0xffff));
    }

    @Override
    protected void onActivityResult(int code, int result, Intent data) {
        int i = (code >> 16) - 1;
        if (i >= 0 && i < requesters.size()) requesters.get(i).onActivityResult(code & 0xffff, result, data);
        else super.onActivityResult(code, result, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return fm.createMenus(menu, getMenuInflater()) | super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return fm.contextItem(item) || super.onContextItemSelected(item);
    }

    public static class OnBackPressedDispatcher {
        final Runnable fallback;

        OnBackPressedDispatcher(Runnable fallback) {
            this.fallback = fallback;
        }

        public void onBackPressed() {
            fallback.run();
        }
    }
}
