package app.chat.list;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.model.UserModel;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Long-press on a conversation row (chat list only): after a Delete confirmation it removes my
 * copy of the conversation, Chats_v2/<me>/<other>, and toasts deletedmessage. The other user keeps
 * their copy. The chat list drops the row when Chats_v2/<me> changes.
 */
public class ConversationLongClickListener implements View.OnLongClickListener {

    public final UserListAdapter adapter;
    public final UserModel user;

    public ConversationLongClickListener(UserListAdapter adapter, UserModel user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!adapter.showLastMessage) {
            return false;
        }
        AppUtils.showConfirmation((Activity) adapter.context, R.string.strDelete, R.string.strDeleteOwnChats, () -> {
            FirebaseDatabase.getInstance().getReference("Chats_v2").child(adapter.currentUser.getUid() + "/" + user.id).removeValue();
            Toast.makeText(adapter.context, R.string.deletedmessage, Toast.LENGTH_SHORT).show();
        });
        return true;
    }
}
