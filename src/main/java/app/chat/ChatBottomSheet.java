/*
 * Bottom sheet with three rows: one opens the contacts invite screen, one the friends invite
 * screen and one group creation. Before it wires the rows, onCreateView reads the saved language
 * code from LanguagePrefs and writes it into the resources' configuration, in the same way as
 * BaseActivity.updateLocale. Later getString calls against those resources then use that language.
 */
package app.chat;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravofen.freeaudio.videocalls.GroupsAddActivity;
import com.dravofen.freeaudio.videocalls.InviteContacts;
import com.dravofen.freeaudio.videocalls.InviteFriends;
import com.dravofen.freeaudio.videocalls.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

public class ChatBottomSheet extends BottomSheetDialogFragment {
    public LanguagePrefs localePrefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get the layout for the bottom sheet
        View view = inflater.inflate(R.layout.bottom_shaeet_chats, container, false);

        localePrefs =new LanguagePrefs(getActivity());
        String mLanguageCode=localePrefs.getLanguage();
        Locale locale= new Locale(mLanguageCode);
        Resources resources=getResources();
        DisplayMetrics displayMetrics=resources.getDisplayMetrics();
        Configuration configuration=resources.getConfiguration();
        configuration.locale=locale;
        // A fragment's getResources() returns its host context's Resources, so this locale stays
        // set on the host activity after the sheet closes.
        resources.updateConfiguration(configuration,displayMetrics);

        // Find the views in the layout
        LinearLayout sendChats = view.findViewById(R.id.sendchats);
        LinearLayout sendFriends = view.findViewById(R.id.sendfriends);
        LinearLayout sendGroups = view.findViewById(R.id.sendgroups);

        // Each row starts a plain intent with no extras, using getActivity() as the context.
        sendChats.setOnClickListener(v -> startInviteContacts());
        sendFriends.setOnClickListener(v -> startInviteFriends());
        sendGroups.setOnClickListener(v -> startGroupsAdd());

        // Return the view
        return view;
    }

    /**
     * Opens the friends invite screen with getActivity() as the context. The fragment must still
     * be attached when the click arrives.
     */
    private void startInviteFriends() {
        Intent newintent = new Intent(getActivity(), InviteFriends.class);
        startActivity(newintent);
    }

    /**
     * Opens the group creation screen in the same way as the other two rows.
     */
    private void startGroupsAdd() {
        Intent newintent = new Intent(getActivity(), GroupsAddActivity.class);
        startActivity(newintent);
    }

    /**
     * Opens the contacts invite screen, which is reached from the row with id sendchats.
     */
    private void startInviteContacts() {
        Intent newintent = new Intent(getActivity(), InviteContacts.class);
        startActivity(newintent);
    }
}
