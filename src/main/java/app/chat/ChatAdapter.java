/*
 * Shows ChatMessage objects in a RecyclerView, choosing one of two row layouts by whether each
 * message is the user's own. New messages go through addItem, which appends to items and then
 * notifies both the inserted row and the former last row. The second notification matters because
 * onBindViewHolder shows the read marker only on the last row. The items list is public, so
 * editing it directly skips these notifications and can leave rows out of date.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravofen.freeaudio.videocalls.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list in display order; each RecyclerView position is an index into it.
     */
    public List<ChatMessage> items = new ArrayList<>();

    public interface ChatActionListener {
    }

    /**
     * Row clicks check it for null; nothing in this adapter assigns it.
     */
    public ChatAdapter.ChatActionListener mListener;

    /**
     * Both row layouts are bound with this holder, so each must contain all four ids, or the
     * matching field is null and binding throws.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public View parentLayout;
        public View readLayout;

        public ChatViewHolder(View itemView) {
            super(itemView);
            this.contentText = itemView.findViewById(R.id.text_content);
            this.timeText = itemView.findViewById(R.id.text_time);
            this.parentLayout = itemView.findViewById(R.id.lyt_parent);
            this.readLayout = itemView.findViewById(R.id.lyt_read);
        }
    }

    /**
     * The context is not kept; inflation uses the parent's context in onCreateViewHolder.
     */
    public ChatAdapter(Context context) {

    }

    // View type 100 is an own message, 200 a received one
    @Override
    public int getItemViewType(int position) {
        return items.get(position).isMine ? 100 : 200;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 100) {
            View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_facebook_me, viewGroup, false);
            viewHolder = new ChatViewHolder(v1);
        } else {
            View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_facebook_you, viewGroup, false);
            viewHolder = new ChatViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChatViewHolder) {
            ChatMessage chatMessage = items.get(position);
            ChatViewHolder vItem = (ChatViewHolder) viewHolder;
            vItem.contentText.setText(chatMessage.text);
            vItem.timeText.setText(chatMessage.time);
            // GONE removes the time's space when showTime is false, while the read marker below
            // uses INVISIBLE and keeps its space.
            vItem.timeText.setVisibility(chatMessage.showTime ? View.VISIBLE : View.GONE);
            // The read marker is shown only on the last message when it is our own
            if (position != getItemCount() - 1 || !chatMessage.isMine) {
                vItem.readLayout.setVisibility(View.INVISIBLE);
            } else {
                vItem.readLayout.setVisibility(View.VISIBLE);
            }
            vItem.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                    }
                }
            });
        }
    }

    public void addItem(ChatMessage chatMessage) {
        items.add(chatMessage);
        // Index of the item just appended, for example 3 when the list now holds 4.
        int new_item_position = getItemCount() - 1;
        notifyItemRangeInserted(new_item_position, 1);
        // getItemCount() - 2 is the former last item: with 4 items after adding, that is index 2. Skipped
        // when the new item is the first.
        if (getItemCount() > 1) {
            notifyItemRangeChanged(getItemCount() - 2, 1);
        }
    }
}
