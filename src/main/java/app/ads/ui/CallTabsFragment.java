/*
 * Builds a two-tab host in code and returns it as this fragment's view; the tab fragments are
 * nested through the child fragment manager, so their lifecycle follows this fragment's.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.dravofen.freeaudio.videocalls.R;

public class CallTabsFragment extends Fragment {
    public FragmentTabHost tabHost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = new FragmentTabHost(getActivity());
        // setup has to run before any addTab call; R.id.nav_calls names the container that the tab
        // fragments are placed in.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.nav_calls);
        tabHost.addTab(
                tabHost.newTabSpec(getString(R.string.all)).setIndicator(getString(R.string.all)),
                ReceiveCallFragment.class,
                null
        );
        tabHost.addTab(
                tabHost.newTabSpec(getString(R.string.missed)).setIndicator(getString(R.string.missed)),
                CallMakeFragment.class,
                null
        );

        return tabHost;
    }
}
