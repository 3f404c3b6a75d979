/*
 * Base for the user-facing fragments here: on creation it stores the host activity, a Navigator
 * built from that activity and the context in public fields that subclasses read, while the list
 * fields are left for subclasses to fill.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.list.UserListAdapter;
import app.model.UserModel;
import app.navigation.Navigator;

import java.util.ArrayList;

public class BaseUserFragment extends Fragment {
    public Activity activity;
    public Navigator sessionManager;
    public Context context;
    public RecyclerView userList;
    public UserListAdapter adapter;
    public ArrayList<UserModel> users;
    /**
     * Starts as null, and nothing in this class creates a dialog.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        sessionManager = new Navigator(getActivity());
        context = getContext();
    }
}
