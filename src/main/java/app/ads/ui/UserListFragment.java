/*
 * Lists other active users with live updates, a search box and a filter menu. loadUsers and
 * searchUsers each attach a value listener to AppUtils.getUsersRef(), rebuild the shared users
 * list on every change, send each candidate through filterByStatus and then filterByGender, and
 * call refreshUserList to swap in a new adapter or show the empty view. Typing runs searchUsers,
 * and the filter dialog's callback runs loadUsers again. Because both listeners write the same
 * list, whichever fires last decides what is shown.
 */
package app.ads.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.callback.Listener;
import app.chat.list.UserListAdapter;
import app.model.UserModel;
import app.navigation.AppUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dravofen.freeaudio.videocalls.R;

import java.util.ArrayList;

public class UserListFragment extends BaseUserFragment {
    /**
     * Shown in place of the list when the filtered result is empty.
     */
    public RelativeLayout noUsersView;
    public ImageView clearButton;
    public AppCompatEditText searchInput;
    /** Each load or search replaces its earlier listener; both go when the view is destroyed. */
    public Query usersRef;
    public ValueEventListener usersListener;
    public Query searchRef;
    public ValueEventListener searchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_users, container, false);
        noUsersView = rootView.findViewById(R.id.imgNoUsers);
        noUsersView.setVisibility(View.GONE);
        clearButton = rootView.findViewById(R.id.imgClear);
        searchInput = rootView.findViewById(R.id.txtSearch);
        userList = rootView.findViewById(R.id.recyclerView);
        userList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        userList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(userList.getContext(), layoutManager.getOrientation());
        userList.addItemDecoration(dividerItemDecoration);
        // Created before loadUsers so that its listener has a list to clear and fill.
        users = new ArrayList<>();
        loadUsers();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // contains() is case-sensitive. Lower-casing the query means only lower-case text
                // in search can match.
                searchUsers(s.toString().toLowerCase());
                // The clear icon is visible only while the box has text.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which runs searchUsers with ""
                // (contained in every search value) and hides this button.
                searchInput.setText("");
                searchInput.requestFocus();
            }
        });
        return rootView;
    }

    /**
     * Replaces the previous list listener with a new one; the database calls it with the current
     * data and again after each change.
     */
    public final void loadUsers() {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Null only on the first call; later calls detach the old listener before replacing the
        // ref, so one list listener stays active.
        if (usersListener != null) {
            usersRef.removeEventListener(usersListener);
        }
        usersRef = AppUtils.getUsersRef();
        usersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                users.clear();
                // Rows are added only while the trimmed search box is blank; if it has text, this
                // run leaves the list empty and searchUsers supplies the rows.
                if (dataSnapshot.hasChildren() && searchInput.getText().toString().trim().equalsIgnoreCase("")) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserModel user;
                        // A child that cannot be mapped to UserModel is skipped and the loop goes
                        // on.
                        try {
                            user = snapshot.getValue(UserModel.class);
                        } catch (Exception e) {
                            continue;
                        }

                        // Drops the signed-in user (ids compared ignoring case) and inactive
                        // accounts.
                        if (!user.id.equalsIgnoreCase(currentUser.getUid()) && user.active)
                            applyStatusFilter(UserListFragment.this, user);
                    }
                }
                // Runs even when nothing was added, so the empty view replaces a stale list.
                refreshUserList(UserListFragment.this);

                // Writes users.size() into the strSearchWithCount format as the hint; any failure,
                // such as getString on a detached fragment, keeps the old hint.
                try {
                    String count = String.format(UserListFragment.this.getString(R.string.strSearchWithCount), users.size());
                    searchInput.setHint(count);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // registers the listener for value events on the users query
        usersRef.addValueEventListener(usersListener);
    }

    /**
     * Passes a user whose status matches the online string (ignoring case) while showOnline is on,
     * or the offline string while showOffline is on; "Online" with showOnline off is dropped, as
     * is any other or null status. Users that pass go on to filterByGender.
     */
    public final void filterByStatus(UserModel user) {
        if (getString(R.string.strOnline).equalsIgnoreCase(user.status) ? AppUtils.showOnline :
                getString(R.string.strOffline).equalsIgnoreCase(user.status) && AppUtils.showOffline)
            filterByGender(user);
    }

    /**
     * A blank gender follows showUnspecified, and male or female follow their own switches.
     * Any other value is dropped.
     */
    public final void filterByGender(UserModel user) {
        // If the check throws, the user is added regardless of the switches.
        try {
            // The chain is tested in order (blank, then male, then female), so "FEMALE" with
            // showFemale on is kept.
            if (AppUtils.isEmpty(user.gender) ? AppUtils.showUnspecified :
                    user.gender.equalsIgnoreCase(getString(R.string.strMale)) ? AppUtils.showMale :
                            user.gender.equalsIgnoreCase(getString(R.string.strFemale)) && AppUtils.showFemale)
                users.add(user);
        } catch (Exception e) {
            users.add(user);
        }
    }

    /**
     * Keeps its own listener and replaces any earlier one, so each keystroke leaves one live
     * search query; its results still land in the shared users list.
     */
    public final void searchUsers(final String searchQuery) {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (searchListener != null) {
            searchRef.removeEventListener(searchListener);
        }
        searchRef = AppUtils.getUsersRef();
        searchListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                users.clear();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserModel user;
                        try {
                            user = snapshot.getValue(UserModel.class);
                        } catch (Exception e) {
                            continue;
                        }

                        // Unlike loadUsers, this does not check the search box. Only the query
                        // against search decides.
                        if (!user.id.equalsIgnoreCase(currentUser.getUid()) && user.active && user.search.contains(searchQuery))
                            applyStatusFilter(UserListFragment.this, user);
                    }
                }
                // Unlike loadUsers, this does not update the hint count.
                refreshUserList(UserListFragment.this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        searchRef.addValueEventListener(searchListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // turns on the options menu and refreshes it when the fragment is shown
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // onCreateView always sets usersRef through loadUsers; the search listener exists only
        // once text has changed.
        usersRef.removeEventListener(usersListener);
        if (searchListener != null) {
            searchRef.removeEventListener(searchListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The Filter item opens AppUtils' dialog with a callback that calls reloadUsers; loadUsers
        // adds rows only while the search box is blank, so a typed search is not rerun.
        inflater.inflate(R.menu.menu_filter, menu);
        menu.findItem(R.id.itemFilter).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AppUtils.showFilterDialog(getActivity(), new Listener() {
                    @Override
                    public void run() {
                        reloadUsers(UserListFragment.this);
                    }
                });
                return true;
            }
        });
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one; it gets the same users
     * list object, which later listener runs clear and refill.
     */
    public static void refreshUserList(UserListFragment userListFragment) {
        if (userListFragment.users.size() > 0) {
            userListFragment.noUsersView.setVisibility(View.GONE);
            userListFragment.adapter = new UserListAdapter(userListFragment.getContext(), userListFragment.users, false);
            userListFragment.userList.setAdapter(userListFragment.adapter);
            userListFragment.userList.setVisibility(View.VISIBLE);
        } else {
            userListFragment.noUsersView.setVisibility(View.VISIBLE);
            userListFragment.userList.setVisibility(View.GONE);
        }
    }

    /**
     * Static forwarders called from the anonymous listeners; each one just calls the instance
     * method.
     */
    public static void applyStatusFilter(UserListFragment userListFragment, UserModel user) {
        userListFragment.filterByStatus(user);
    }

    public static void applySearch(UserListFragment userListFragment, String searchQuery) {
        userListFragment.searchUsers(searchQuery);
    }

    public static void reloadUsers(UserListFragment userListFragment) {
        userListFragment.loadUsers();
    }

}
