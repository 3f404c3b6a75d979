/*
 * Opens MessageActivity for the row's user, passing that user's id in the "userId" extra and
 * starting the screen from the adapter's context.
 */
package app.chat.list;

import android.content.Intent;
import android.view.View;

import app.model.UserModel;

import com.dravofen.freeaudio.videocalls.MessageActivity;

/**
 * Opens the chat with the row's user.
 */
public class ChatOpenClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;
    public final UserModel user;

    public ChatOpenClickListener(UserListAdapter adapter, UserModel user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MessageActivity.class);
        intent.putExtra("userId", user.id);
        adapter.context.startActivity(intent);
    }
}
