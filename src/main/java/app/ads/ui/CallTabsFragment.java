package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.m.a.r;

import com.dravofen.freeaudio.videocalls.R;

public class CallTabsFragment extends Fragment {
    public r tabHost;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new tab host is built on every inflation and is itself returned as the root view.
        tabHost = new r(o());
        tabHost.a(o(), r(), R.id.nav_calls);
        // The same string is passed to newTabSpec and setIndicator, so renaming the resource
        // changes both.
        tabHost.a(
                tabHost.newTabSpec(a(R.string.all)).setIndicator(a(R.string.all)),
                ReceiveCallFragment.class,
                null
        );
        tabHost.a(
                tabHost.newTabSpec(a(R.string.missed)).setIndicator(a(R.string.missed)),
                CallMakeFragment.class,
                null
        );

        return tabHost;
    }
}
