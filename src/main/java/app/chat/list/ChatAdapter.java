/*
 * Binds chat messages to rows. getItemViewType compares each message's sender with the signed-in
 * user's id. onCreateViewHolder inflates the matching layout for that result. onBindViewHolder
 * then fills in the text or image, the time and the read marker, and for received messages the
 * sender name from nameOf, which a subclass can override. The messages list and members map are
 * the caller's own objects, held by reference.
 */
package app.chat.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatMessage;
import app.model.UserModel;
import app.navigation.AppUtils;

import com.dravofen.freeaudio.videocalls.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Map;

/**
 * Group chat messages: own ones on the right (item_chat_facebook_me), the others' with the sender's
 * name from members, keyed by user id. IMAGE messages show imgPath instead of text; the read marker
 * shows on own messages marked msgseen.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageHolder> {

    public LayoutInflater inflater;
    public ArrayList<ChatMessage> messages;
    public Map<String, UserModel> members;
    public String myId;

    public ChatAdapter(Activity activity, ArrayList<ChatMessage> messages, Map<String, UserModel> members) {
        inflater = LayoutInflater.from(activity);
        this.messages = messages;
        this.members = members;
        // Needs a signed-in user: with none, getCurrentUser() is null and this line throws a
        // NullPointerException.
        myId = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The sender's name above a received message. */
    public String nameOf(ChatMessage message) {
        // A sender missing from members gets an empty name instead of null.
        UserModel sender = members.get(message.sender);
        return sender == null ? "" : sender.username;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on myId means a message with a null sender counts as received (200).
        return myId.equals(messages.get(position).sender) ? 100 : 200;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same 100 value returned by getItemViewType picks the own-message layout here, so the
        // two methods must agree on it.
        return new MessageHolder(inflater.inflate(viewType == 100 ? R.layout.item_chat_facebook_me : R.layout.item_chat_facebook_you, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        boolean image = "IMAGE".equalsIgnoreCase(message.type);
        // Both views are set on every bind because holders are recycled, and a reused row would
        // otherwise keep the other message kind's view.
        holder.content.setVisibility(image ? View.GONE : View.VISIBLE);
        holder.image.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            AppUtils.loadImage(message.imgPath, holder.image);
        } else {
            holder.content.setText(message.message);
        }
        holder.time.setText(message.datetime);
        boolean mine = getItemViewType(position) == 100;
        // INVISIBLE keeps the marker's space, so own rows keep the same width whether read or not.
        holder.read.setVisibility(mine && message.msgseen ? View.VISIBLE : View.INVISIBLE);
        // Own rows show no sender name, so their name view is left alone.
        if (!mine) {
            holder.name.setText(nameOf(message));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView content, time, name;
        public View read;
        public ImageView image;

        public MessageHolder(View view) {
            super(view);
            content = view.findViewById(R.id.text_content);
            time = view.findViewById(R.id.text_time);
            name = view.findViewById(R.id.text_name);
            read = view.findViewById(R.id.lyt_read);
            image = view.findViewById(R.id.image_content);
        }
    }
}
