/*
 * Shows a profile summary screen with a banner ad and a menu of settings rows. onCreateView
 * creates and loads the banner, then picks the user id: the host activity's "userId" extra, or the
 * signed-in user's uid when that extra is empty. It then attaches a Realtime Database listener on
 * Users/<id> that fills the name, email and avatar each time that node changes. onDestroyView
 * removes that listener and onDestroy destroys the ad, so both stay tied to the fragment's
 * lifetime. The invite row opens a share bottom sheet, and the other rows each start a fixed
 * activity.
 */
package app.ads.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.UserModel;
import app.navigation.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.dravofen.freeaudio.videocalls.Account;
import com.dravofen.freeaudio.videocalls.ChatsSettings;
import com.dravofen.freeaudio.videocalls.HelpChats;
import com.dravofen.freeaudio.videocalls.Languages;
import com.dravofen.freeaudio.videocalls.Myprofile;
import com.dravofen.freeaudio.videocalls.Notifications;
import com.dravofen.freeaudio.videocalls.PrivacySettings;
import com.dravofen.freeaudio.videocalls.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseUserFragment {
    /**
     * Holds the email from the latest snapshot that had children; it stays empty until the first
     * such snapshot arrives.
     */
    public String email = "";
    /**
     * The id whose Users node is observed; onCreateView sets it before the database reference is
     * built.
     */
    public String userId = "";

    public FirebaseUser currentUser;
    public FirebaseStorage storage;
    public CircleImageView avatarView;
    public DatabaseReference userRef;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that onCreateView
     * registered.
     */
    public ValueEventListener userListener;

    // ADS
    public AdView bannerAdView;

    @Override
    public void onDestroy() {
        // The ad exists only once onCreateView has run, so the null check covers a fragment
        // destroyed before its view was built.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops onDataChange from writing into TextViews of a view that
        // is gone; this depends on onCreateView having set both userRef and userListener.
        userRef.removeEventListener(userListener);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("AppLangPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        //ADS

        bannerAdView = new AdView(getActivity(), getString(R.string.BannerMeFragment), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  rootView.findViewById(R.id.banner_container);

        // Add the ad view to the layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();


        // Stored in a field because the database listener loads the avatar image into it on every
        // update.
        avatarView = rootView.findViewById(R.id.imgAvatar);

        // Declared final so the anonymous ValueEventListener below can capture these views.
        final TextView username = rootView.findViewById(R.id.txtUsername);
        final TextView emailTxt = rootView.findViewById(R.id.txtEmail);

        storage = FirebaseStorage.getInstance();
        storage.getReference("Uploads");

        // Get reference to current user info
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        currentUser.getUid();

        String strUserId;
        Intent intent = getActivity().getIntent();
        // The id comes from the host activity's intent, not from fragment arguments, so it is the
        // same for every fragment in that activity.
        strUserId = intent.getStringExtra("userId");
        // Falls back to the signed-in user when no user id is passed
        if (AppUtils.isEmpty(strUserId)) {
            this.userId = currentUser.getUid();
        } else {
            this.userId = strUserId;
        }

        // For example, a resolved id of "abc" observes the node Users/abc.
        userRef = FirebaseDatabase.getInstance().getReference("Users").child(userId);

        // While registered, the database calls onDataChange once with the current value and again
        // after every change to the node.
        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot userSnapshot) {
                // A missing node or a leaf value has no children, so nothing is updated and the
                // layout's default texts and image stay.
                if (userSnapshot.hasChildren()) {
                    // deserialize UserModel from Firebase Realtime Database
                    UserModel currentUser = userSnapshot.getValue(UserModel.class);
                    // This local currentUser is the deserialized UserModel; it shadows the
                    // FirebaseUser field of the same name inside this method.
                    username.setText(currentUser.username);
                    // The field is updated as well as the TextView, so later code reads the latest
                    // email.
                    email = currentUser.email;
                    emailTxt.setText(email);

                    AppUtils.loadImage(currentUser.imageURL, avatarView);
                }
            }

            @Override
            public void onCancelled(DatabaseError err) {

            }
        };
        userRef.addValueEventListener(userListener);

        LinearLayout inviteFrd = rootView.findViewById(R.id.invite);
        inviteFrd.setOnClickListener(v -> {
            // A new bottom sheet is built on every tap of the invite row, so its listeners are
            // registered afresh each time.
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.bottom_share);
            final LinearLayout cancel = dialog.findViewById(R.id.cancel);
            dialog.show();

            // The three icons are fetched from remote images with Picasso each time the sheet
            // opens, with no completion callback.
            ImageView mesgr = dialog.findViewById(R.id.image1);
            Picasso.get()
                    .load("https://media.example/uploads/2020/09/messenger.png")
                    .into(mesgr, null);
            ImageView insta = dialog.findViewById(R.id.image2);
            Picasso.get()
                    .load("https://media.example/uploads/2020/09/insta.png")
                    .into(insta, null);
            ImageView whts = dialog.findViewById(R.id.image3);
            Picasso.get()
                    .load("https://media.example/uploads/2020/09/whats.png")
                    .into(whts, null);

            LinearLayout messengerShare = dialog.findViewById(R.id.messenger);
            // Tries one app package first and a second package if the first is missing, then shows
            // an alert if both are missing.
            messengerShare.setOnClickListener(view -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.facebook.orca");
                // startActivity throws ActivityNotFoundException when nothing in the given package
                // handles ACTION_SEND with text/plain.
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {

                    //try with alternative com.facebook.mlite
                    Intent sendIntent2 = new Intent();
                    sendIntent2.setAction(Intent.ACTION_SEND);
                    sendIntent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    sendIntent2.setType("text/plain");
                    sendIntent2.setPackage("com.facebook.mlite");

                    try {
                        startActivity(sendIntent2);

                    } catch (ActivityNotFoundException ex2) {

                        // The alert can only be closed with its button, which just cancels the
                        // alert itself.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setCancelable(false);
                        alert.setMessage(getString(R.string.failed2));
                        alert.setPositiveButton(getString(R.string.okthanks), (dialog1, id) -> dialog1.cancel());
                        alert.create().show();
                        // The sheet is dismissed only on this failure path; after a successful
                        // launch it stays open behind the target app.
                        dialog.dismiss();
                    }
                }
            });

            LinearLayout inst = dialog.findViewById(R.id.insta);
            inst.setOnClickListener(view -> {
                // Points to the drawable named logo inside this app's own package, which is passed
                // as the stream extra.
                Uri image = Uri.parse("android.resource://" + getActivity().getPackageName() + "/drawable/logo");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                // setType replaces the earlier type, so the intent is sent as text/plain carrying
                // both the stream and text extras.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_STREAM, image);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setCancelable(false);
                    alert.setMessage(getString(R.string.failed6));
                    alert.setPositiveButton(getString(R.string.okthanks), (dialog12, id) -> dialog12.cancel());
                    alert.create().show();
                    dialog.dismiss();
                }
            });

            LinearLayout watsp = dialog.findViewById(R.id.whatsshare);
            // Same shape as the first share row but with a single package and no fallback, so a
            // missing app goes straight to the alert.
            watsp.setOnClickListener(view -> {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setCancelable(false);
                    alert.setMessage(getString(R.string.failed3));
                    alert.setPositiveButton(getString(R.string.okthanks), (dialog13, id) -> dialog13.cancel());
                    alert.create().show();
                    dialog.dismiss();
                }
            });

            LinearLayout more = dialog.findViewById(R.id.more);
            // No package is set, so the system chooser lists every app that handles text/plain
            // ACTION_SEND, and the sheet closes right after the chooser starts.
            more.setOnClickListener(view -> {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
                dialog.dismiss();
            });

            // Cancel only closes the sheet; none of the share intents are sent.
            cancel.setOnClickListener(view -> dialog.dismiss());
        });

        LinearLayout lang = rootView.findViewById(R.id.lang);
        // Each of these rows starts its activity with a bare intent that carries no extras, not
        // even the resolved userId.
        lang.setOnClickListener(view -> startActivity(new Intent(getActivity(), Languages.class)));

        LinearLayout acc = rootView.findViewById(R.id.goaccount);
        acc.setOnClickListener(view -> startActivity(new Intent(getActivity(), Account.class)));

        LinearLayout profile = rootView.findViewById(R.id.goprofile);
        profile.setOnClickListener(view -> startActivity(new Intent(getActivity(), Myprofile.class)));

        LinearLayout help = rootView.findViewById(R.id.help);
        help.setOnClickListener(view -> startActivity(new Intent(getActivity(), HelpChats.class)));

        LinearLayout priv = rootView.findViewById(R.id.privacy);
        priv.setOnClickListener(view -> startActivity(new Intent(getActivity(), PrivacySettings.class)));

        LinearLayout chats = rootView.findViewById(R.id.chats);
        chats.setOnClickListener(view -> startActivity(new Intent(getActivity(), ChatsSettings.class)));

        LinearLayout noti = rootView.findViewById(R.id.notifications);
        noti.setOnClickListener(view -> startActivity(new Intent(getActivity(), Notifications.class)));

        // Returned before any snapshot arrives, so the texts first show the layout defaults.
        return rootView;
    }
}
