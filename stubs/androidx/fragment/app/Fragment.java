// Stand-in for androidx Fragment: lifecycle hooks called by the FragmentManager stand-in.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment implements View.OnCreateContextMenuListener {
    View view;
    boolean hasMenu;
    FragmentActivity host;
    FragmentManager manager, children;
    int containerId, state;

    /**
     * host is never cleared: after removal this still gives the activity, where the library gives
     * null.
     */
    public FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public Resources getResources() {
        return host.getResources();
    }

    public View getView() {
        return view;
    }

    /**
     * Before the fragment is added this gives a manager with no host; the library throws.
     */
    public FragmentManager getChildFragmentManager() {
        return children == null ? children = new FragmentManager(host, this) : children;
    }

    public boolean isAdded() {
        return manager != null && manager.added.contains(this);
    }

    public LayoutInflater getLayoutInflater() {
        return host.getLayoutInflater();
    }

    public String getString(int resId) {
        return host.getString(resId);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startForFragment(this, intent, requestCode);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu != hasMenu) {
            this.hasMenu = hasMenu;
            if (isAdded()) host.invalidateOptionsMenu();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        host.onCreateContextMenu(menu, v, menuInfo);
    }

    // Steps up or down one state at a time: started, resumed; paused, stopped; -1 destroys the view and the fragment.
    void moveTo(int s) {
        while (state < s) {
            // Reaching state 1 calls nothing, as this stub has no onStart; the library calls
            // onStart there.
            if (++state == 2) onResume();
            if (children != null) children.moveTo(state);
        }
        while (state > s && state > 0) {
            if (children != null) children.moveTo(state - 1);
            if (state-- == 2) onPause(); else onStop();
        }
        if (s < 0 && state == 0) {
            state = -1;
            if (children != null) children.moveTo(-1);
            onDestroyView();
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            onDestroy();
        }
    }
}
