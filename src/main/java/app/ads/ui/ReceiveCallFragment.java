package app.ads.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dravofen.freeaudio.videocalls.R;

/**
 * Only inflates fragment_recieve. CallTabsFragment shows it under the "all" tab.
 */
public class ReceiveCallFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recieve, container, false);
    }
}
