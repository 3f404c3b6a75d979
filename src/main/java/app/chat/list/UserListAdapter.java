/*
 * RecyclerView adapter for user rows, with two modes fixed at construction. In chat-list mode each
 * bind starts a one-time read of the latest message in Chats_v2/<me>/<id>, handled by
 * ConversationUpdateListener. It also starts a live count of messages whose msgseen is false,
 * handled by UnreadCountListener; the holder keeps that live query so a rebind can detach it.
 * Otherwise the row shows the user's about text. Both modes set the online marker and three click
 * listeners built from the row's UserModel.
 */
package app.chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserModel;
import app.navigation.AppUtils;
import app.navigation.Navigator;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.dravofen.freeaudio.videocalls.R;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<UserModel> users;
    public FirebaseUser currentUser;
    public Navigator imageLoader;
    /**
     * Set once in the constructor; it selects the chat-list binding path and decides whether the
     * list is sorted.
     */
    public boolean showLastMessage;
    /**
     * Both labels are set to fixed values on each chat-list bind, before the last-message read
     * starts.
     */
    public String defaultLabel;
    public String nowLabel;

    /**
     * Reset to false and 0 on each chat-list bind. They are shared by all rows, not stored per
     * row.
     */
    public boolean hasUnread = false;
    public int unreadCount = 0;

    public UserListAdapter(Context context, ArrayList<UserModel> users, boolean showLastMessage) {

        this.context = context;
        // The chat list keeps its newest-first order; other lists are sorted by name.
        if (!showLastMessage) AppUtils.sortUsers(users);
        this.users = users;
        this.showLastMessage = showLastMessage;
        // A signed-in user is required, because binding in chat-list mode dereferences this.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        imageLoader = new Navigator(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_users, parent, false);

        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final UserViewHolder viewHolder = (UserViewHolder) holder;

        UserModel userModel = users.get(position);

        String strAbout = userModel.about;

        viewHolder.username.setText(userModel.username);

        AppUtils.loadImage(userModel.imageURL, viewHolder.avatar);

        viewHolder.lastMessage.setVisibility(View.VISIBLE);

        // Hidden on every bind because holders are reused; in chat-list mode this view is handed
        // to ConversationUpdateListener.
        UserViewHolder.getPhotoView(viewHolder).setVisibility(View.GONE);

        if (showLastMessage) {

            // INVISIBLE rather than GONE keeps the badge's space in the row.
            viewHolder.unreadCounter.setVisibility(View.INVISIBLE);

            final String chatKey = userModel.id;

            final TextView message = viewHolder.lastMessage;
            final TextView time = viewHolder.lastDate;

            final ImageView image = UserViewHolder.getPhotoView(viewHolder);

            defaultLabel = "default";

            nowLabel = "Now";

            try {

                // limitToLast(1) makes the single read return at most the newest child of the
                // conversation.
                FirebaseDatabase.getInstance().getReference("Chats_v2").child(currentUser.getUid() + "/" + chatKey)
                        .limitToLast(1).addListenerForSingleValueEvent(new ConversationUpdateListener(this,image, message, time));

            } catch (Exception e) {

            }

            //see if there are unread messages

            final String seenKey = userModel.id;

            final TextView badge = viewHolder.unreadCounter;

            hasUnread = false;
            unreadCount = 0;

            try {

                Query databaseReference = FirebaseDatabase.getInstance().getReference("Chats_v2").child(currentUser.getUid() + "/" + seenKey);

                // Only messages whose msgseen is exactly false match. The live listener keeps the
                // badge updated while the row stays bound.
                Query query = databaseReference.orderByChild("msgseen").equalTo(false);

                UnreadCountListener unreadCountListener = new UnreadCountListener(this,badge);

                // A row bound again first drops the listener of the conversation it showed before
                if (viewHolder.unreadQuery != null) viewHolder.unreadQuery.removeEventListener(viewHolder.unreadListener);
                viewHolder.unreadQuery = query;
                viewHolder.unreadListener = unreadCountListener;

                query.addValueEventListener(unreadCountListener);

            } catch (Exception e) {

            }

            viewHolder.lastDate.setVisibility(View.VISIBLE);

        } else {
            // Plain lists have no badge or date, and GONE frees their space.
            viewHolder.unreadCounter.setVisibility(View.GONE);
            viewHolder.lastDate.setVisibility(View.GONE);
            // An empty about text falls back to the strAboutStatus string.
            if (AppUtils.isEmpty(strAbout)) {
                viewHolder.lastMessage.setText(context.getString(R.string.strAboutStatus));
            } else {
                viewHolder.lastMessage.setText(strAbout);
            }
        }

        // Compared ignoring case against the localized strOnline string; any other status shows
        // the offline icon. status must not be null here.
        if (userModel.status.equalsIgnoreCase(context.getString(R.string.strOnline))) {
            UserViewHolder.getOnlineIcon(viewHolder).setVisibility(View.VISIBLE);
            UserViewHolder.getOfflineIcon(viewHolder).setVisibility(View.GONE);
        } else {
            UserViewHolder.getOnlineIcon(viewHolder).setVisibility(View.GONE);
            UserViewHolder.getOfflineIcon(viewHolder).setVisibility(View.VISIBLE);
        }

        // A new listener object is made on each bind, so each one holds the UserModel the row
        // currently shows.
        viewHolder.avatar.setOnClickListener(new MemberNameClickListener(this, userModel));

        viewHolder.itemView.setOnClickListener(new ChatOpenClickListener(this, userModel));

        viewHolder.itemView.setOnLongClickListener(new ConversationLongClickListener(this, userModel));

    }

    @Override
    public int getItemCount() {

        return users.size();
    }

    /**
     * Caches the row's views and, in chat-list mode, the live unread query and listener last
     * attached for this row.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView username;

        public ImageView onlineIcon;
        public ImageView offlineIcon;
        public TextView lastMessage;
        public TextView lastDate;
        public TextView unreadCounter;
        public ImageView photo;
        /**
         * Both are null until the first chat-list bind and are used together to detach the
         * previous listener.
         */
        public Query unreadQuery;
        public UnreadCountListener unreadListener;

        public UserViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.imageView);
            username = view.findViewById(R.id.txtUsername);
            ImageView statusIcon = view.findViewById(R.id.imgBGWhite);
            onlineIcon = view.findViewById(R.id.imgOn);
            offlineIcon = view.findViewById(R.id.imgOff);
            lastMessage = view.findViewById(R.id.txtLastMsg);
            lastDate = view.findViewById(R.id.txtLastDate);
            unreadCounter = view.findViewById(R.id.txtUnreadCounter);

            photo = view.findViewById(R.id.imgPhoto);
        }

        /**
         * Static accessors for the photo and status-icon views that the adapter uses.
         */
        public static ImageView getPhotoView(UserViewHolder h) {
            return h.photo;
        }

        public static ImageView getOnlineIcon(UserViewHolder h) {
            return h.onlineIcon;
        }

        public static ImageView getOfflineIcon(UserViewHolder h) {
            return h.offlineIcon;
        }
    }

}
