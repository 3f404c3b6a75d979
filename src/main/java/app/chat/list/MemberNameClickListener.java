/*
 * Opens the row user's profile by passing their id to the adapter's imageLoader.openUserProfile.
 */
package app.chat.list;

import android.view.View;

import app.model.UserModel;

/**
 * Opens the user's profile from the row's avatar.
 */
public class MemberNameClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;
    public final UserModel user;

    public MemberNameClickListener(UserListAdapter adapter, UserModel user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.imageLoader.openUserProfile(user.id);
    }
}
