// Stand-in for androidx Fragment (real class name, this code's obfuscated member names): lifecycle hooks called by the FragmentManager stand-in.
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
    public View I;          // mView
    public boolean G;       // mCalled
    public boolean E;       // mHasMenu
    public boolean A;       // mHidden
    public FragmentManager.Host u_2;
    public LayoutInflater Q;
    FragmentActivity host;
    FragmentManager manager, children;
    int containerId, state;

    public FragmentActivity o() {
        return host;
    }

    public Context s() {
        return host;
    }

    public Resources z() {
        return host.getResources();
    }

    public FragmentManager r() {
        return children == null ? children = new FragmentManager(host, this) : children;
    }

    public boolean D() {
        return manager != null && manager.added.contains(this);
    }

    public LayoutInflater e(Bundle savedInstanceState) {
        return Q = host.getLayoutInflater();
    }

    public String a(int resId) {
        return host.getString(resId);
    }

    public void a(Intent intent) {
        host.startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        host.startForFragment(this, intent, requestCode);
    }

    public void b(Bundle savedInstanceState) {
        G = true;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void L() {
        G = true;
    }

    public void K() {
        G = true;
    }

    public void N() {
        G = true;
    }

    public void I() {
        G = true;
    }

    public void G() {
        G = true;
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        host.onCreateContextMenu(menu, v, menuInfo);
    }

    // Steps up or down one state at a time: started, resumed (L); paused (K), stopped (N); -1 destroys the view (I) and the fragment (G).
    void moveTo(int s) {
        while (state < s) {
            if (++state == 2) L();
            if (children != null) children.moveTo(state);
        }
        while (state > s && state > 0) {
            if (children != null) children.moveTo(state - 1);
            if (state-- == 2) K(); else N();
        }
        if (s < 0 && state == 0) {
            state = -1;
            if (children != null) children.moveTo(-1);
            I();
            if (I != null && I.getParent() instanceof ViewGroup) ((ViewGroup) I.getParent()).removeView(I);
            I = null;
            G();
        }
    }
}
