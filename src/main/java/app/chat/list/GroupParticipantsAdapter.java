/*
 * Lists group members. Each bind sets the member's name and their about text, or strAboutStatus
 * when it is blank. It also sets the admin badge from the in-memory isAdmin flag and the avatar,
 * and makes a row tap open that member's profile through one shared Navigator.
 */
package app.chat.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserModel;
import app.navigation.AppUtils;
import app.navigation.Navigator;

import com.dravofen.freeaudio.videocalls.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Group members with avatar, name, about text and an admin badge; a tap opens the member's
 * profile.
 */
public class GroupParticipantsAdapter extends RecyclerView.Adapter<GroupParticipantsAdapter.ParticipantHolder> {

    public Activity activity;
    public ArrayList<UserModel> participants;
    public Navigator navigator;

    public GroupParticipantsAdapter(Activity activity, ArrayList<UserModel> participants) {
        this.activity = activity;
        this.participants = participants;
        // One Navigator serves every row, instead of one per bind.
        navigator = new Navigator(activity);
    }

    @Override
    public ParticipantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticipantHolder(LayoutInflater.from(activity).inflate(R.layout.item_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(ParticipantHolder holder, int position) {
        UserModel user = participants.get(position);
        holder.username.setText(user.username);
        // isEmpty treats null and whitespace-only text as blank, so "  " also shows the default
        // status.
        holder.about.setText(AppUtils.isEmpty(user.about) ? activity.getString(R.string.strAboutStatus) : user.about);
        holder.admin.setVisibility(user.isAdmin ? View.VISIBLE : View.GONE);
        // A "default" or blank imageURL shows only the placeholder.
        AppUtils.loadImage(user.imageURL, holder.avatar);
        // The listener is set again on every bind, and it captures this position's user, so a
        // recycled row opens the right profile.
        holder.itemView.setOnClickListener(view -> navigator.openUserProfile(user.id));
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public static class ParticipantHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView username, about, admin;

        public ParticipantHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imageView);
            username = view.findViewById(R.id.txtUsername);
            about = view.findViewById(R.id.txtAbout);
            admin = view.findViewById(R.id.txtAdmin);
        }
    }
}
