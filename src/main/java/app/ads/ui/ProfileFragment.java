/*
 * Shows one user's profile, taking the id from the host activity's "userId" extra and falling back
 * to the signed-in user. A live database listener on Users/<id> fills the name, email, about,
 * gender and photo views each time that node changes, and onDestroyView removes it. Tapping the
 * avatar opens the stored photo through the Navigator. The chat button, shown only for someone
 * else's profile, starts MessageActivity with the same id.
 */
package app.ads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.UserModel;
import app.navigation.AppUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravofen.freeaudio.videocalls.MessageActivity;
import com.dravofen.freeaudio.videocalls.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseUserFragment {
    public String aboutText = "";
    public String genderText = "";
    /**
     * Set only by the listener, so it stays null until the first data arrives and an earlier
     * avatar tap passes null.
     */
    public String photoUrl;
    public String targetUserId = "";
    public CircleImageView avatar;
    public ImageView headerBackground;
    public DatabaseReference userRef;
    public ValueEventListener userListener;
    public FirebaseUser currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_new, container, false);
        FloatingActionButton chatButton = rootView.findViewById(R.id.fabChat);
        avatar = rootView.findViewById(R.id.imgAvatar);
        headerBackground = rootView.findViewById(R.id.imgRelativeBlue);
        TextView usernameView = rootView.findViewById(R.id.txtUsername);
        TextView emailView = rootView.findViewById(R.id.txtEmail);
        TextView aboutView = rootView.findViewById(R.id.txtAbout);
        TextView genderView = rootView.findViewById(R.id.txtGender);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // When AppUtils.isEmpty reports this extra empty, the signed-in user's own profile is
        // shown.
        String userIdExtra = getActivity().getIntent().getStringExtra("userId");
        targetUserId = AppUtils.isEmpty(userIdExtra) ?
                currentUser.getUid() :
                userIdExtra;
        // The ids are compared ignoring case, so the fallback to your own id always hides the chat
        // button.
        if (targetUserId.equalsIgnoreCase(currentUser.getUid()))
            chatButton.hide();
        else
            chatButton.show();
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.openImageWithTransition(view, photoUrl, "");
            }
        });
        userRef = FirebaseDatabase.getInstance().getReference("Users").child(targetUserId);
        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A snapshot with no children, such as a missing node, leaves the views as laid
                // out.
                if (dataSnapshot.hasChildren()) {
                    UserModel user = dataSnapshot.getValue(UserModel.class);

                    usernameView.setText(user.username);
                    emailView.setText(user.email);
                    genderText = user.gender;
                    aboutText = user.about;
                    photoUrl = user.imageURL;
                    // A blank about or gender value shows a placeholder string instead.
                    aboutView.setText(AppUtils.isEmpty(aboutText) ? activity.getString(R.string.strAboutStatus) : aboutText);
                    genderView.setText(AppUtils.isEmpty(genderText) ? activity.getString(R.string.strUnspecified) : genderText);
                    // The same photo fills both the round avatar and the header background.
                    AppUtils.loadImage(photoUrl, avatar);
                    AppUtils.loadImage(photoUrl, headerBackground);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // registers the listener for value events on the user's node
        userRef.addValueEventListener(userListener);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MessageActivity.class);
                // Passes the id under the same "userId" key that this fragment reads from its own
                // host intent.
                intent.putExtra("userId", targetUserId);
                context.startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching here stops updates from reaching views that are gone; it relies on
        // onCreateView having set userRef and userListener.
        userRef.removeEventListener(userListener);
        super.onDestroyView();
    }
}
