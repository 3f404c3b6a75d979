/*
 * Shows the signed-in user's chat list, with an invite-and-share dialog, promo tiles and a native
 * banner ad around it. onCreateView attaches a listener to Chats_v2/userId that collects chat keys
 * and, for each key, registers a ChatEntryListener on that chat's newest entry. Those listeners
 * fill the shared chats map and, once every key has an entry, call filterChats. filterChats
 * listens to the users reference, keeps the active users whose ids match chat keys, applies the
 * status and gender flags in AppUtils, and sets a new adapter. Every Firebase listener is kept in
 * a field or map so that it can be removed when it is replaced and in onDestroyView.
 */
package app.ads.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatBottomSheet;
import app.chat.list.UserListAdapter;
import app.model.ChatMessage;
import app.model.UserModel;
import app.navigation.AppUtils;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dravofen.freeaudio.videocalls.InviteContacts;
import com.dravofen.freeaudio.videocalls.R;
import com.dravofen.freeaudio.videocalls.Search;
import com.dravofen.freeaudio.videocalls.TeamChat;
import com.dravofen.freeaudio.videocalls.TeamOfficial;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * userList, users, adapter and sessionManager are inherited fields; chats and chatKeys are public
 * so that ChatEntryListener can read and replace them.
 */
public class ChatsFragment extends BaseUserFragment {

    /**
     * Maps each chat key to that chat's latest message. It is cleared whenever the chat-key list
     * changes, and its size matching chatKeys.size() is the signal that every chat has loaded.
     */
    public Map<String, ChatMessage> chats = new HashMap<>();
    /**
     * Created in onCreateView. ChatEntryListener removes the keys of chats that have no message
     * and replaces the list with the sorted key order, which filterChats then follows.
     */
    public ArrayList<String> chatKeys;
    /**
     * Uid of the signed-in user, used as the child key under Chats_v2 for every chat query.
     */
    public String userId;
    /** The listeners this view holds, removed when they are replaced and when the view is destroyed. */
    public Query chatKeysQuery;
    public ValueEventListener chatKeysListener;
    /**
     * Each query is paired with its own listener so that removeChatEntryListeners can detach every
     * listener from the exact query it was added to.
     */
    public Map<Query, ValueEventListener> chatEntryListeners = new HashMap<>();
    /**
     * usersRef and usersListener stay null until filterChats first runs, which is why both removal
     * sites check usersListener for null.
     */
    public Query usersRef;
    public ValueEventListener usersListener;

    /**
     * Shown in place of userList when there are no chats or no user passes the filters.
     */
    public TextView emptyView;

    public NativeAdLayout adContainer;
    /**
     * Set to null in onDestroyView, and the destroy() calls in the later lifecycle methods check
     * for that.
     */
    public NativeBannerAd bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chats, container, false);
        // Offers the filter menu (setHasOptionsMenu).
        setHasOptionsMenu(true);

        // Instantiate a NativeBannerAd object.
        bannerAd = new NativeBannerAd(getActivity(), getString(R.string.Bannerchatsfragment));
        // The listener is handed this fragment and is passed to the ad load config below.
        BannerAdListener nativeAdListener = new BannerAdListener(this);

        // Facebook banner
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        // Three promo tiles are loaded from fixed image addresses, each with no callback.
        ImageView schools = rootView.findViewById(R.id.image1);
        Picasso.get().load("https://media.example/wp-content/uploads/2020/11/banner1.png").into(
                schools, null);

        ImageView events = rootView.findViewById(R.id.image2);
        Picasso.get().load("https://media.example/wp-content/uploads/2020/11/banner2.png").into(
                events, null);

        ImageView shop = rootView.findViewById(R.id.image3);
        Picasso.get().load("https://media.example/wp-content/uploads/2020/11/banner3.png").into(
                shop, null);

        // Context menu
        final LinearLayout lyt_Rate = rootView.findViewById(R.id.lyt_parent);
        // Registers this fragment as the context-menu creator for this row, so a long press opens
        // the delete_chat menu built in onCreateContextMenu.
        lyt_Rate.setOnCreateContextMenuListener(this);
        // Defaults to true until the delete context item stores false; the result decides further
        // down whether this row is shown.
        boolean isFirstStart = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstStart",
                true);

        final LinearLayout lyt_Shop = rootView.findViewById(R.id.lyt_parent3);
        lyt_Shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a store listing for a fixed package through the market: URI scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +
                        "com.example.videodownloader"));
                startActivity(intent);
            }
        });

        final LinearLayout lyt_TermsCondition = (LinearLayout) rootView
                .findViewById(R.id.lyt_parent2);
        lyt_TermsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), TeamOfficial.class));
            }
        });

        // Share
        final Button inviteButton = rootView.findViewById(R.id.btninvite);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite dialog cannot be cancelled by back or an outside touch, so only its
                // invite and cancel buttons close it.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_addfriends);
                dialog.setCancelable(false);
                // These parameters are copied from the dialog window, set to wrap content, and
                // applied only after show() at the end of this handler.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.findViewById(R.id.invite).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share sheet; the invite dialog is dismissed right after this
                        // sheet is shown.
                        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(
                                getActivity(), R.style.SheetDialog);
                        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mBottomSheetDialog.setContentView(R.layout.bottom_share2);
                        final LinearLayout cancel = mBottomSheetDialog.findViewById(R.id.cancel);

                        mBottomSheetDialog.show();
                        // The six share icons are loaded into the sheet from fixed image
                        // addresses.
                        ImageView feed = mBottomSheetDialog.findViewById(R.id.image1);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/messenger.png").into(
                                feed, null);
                        ImageView ins = mBottomSheetDialog.findViewById(R.id.image2);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/insta.png").into(
                                ins, null);
                        ImageView is = mBottomSheetDialog.findViewById(R.id.image3);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/whats.png").into(
                                is, null);
                        ImageView im4 = mBottomSheetDialog.findViewById(R.id.image4);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/twett.png").into(
                                im4, null);
                        ImageView im5 = mBottomSheetDialog.findViewById(R.id.image5);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/snap.png").into(
                                im5, null);
                        ImageView im6 = mBottomSheetDialog.findViewById(R.id.image6);
                        Picasso.get().load("https://media.example/wp-content/uploads/2020/09/sky.png").into(
                                im6, null);

                        // Each share row below sends the share string to one fixed app package; if
                        // that app is not installed, startActivity throws
                        // ActivityNotFoundException and an alert with the matching failure string
                        // is shown instead.
                        final LinearLayout faceshare = mBottomSheetDialog
                                .findViewById(R.id.faceshare);
                        faceshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT,
                                        getString(R.string.share));
                                shareIntent.setType("text/plain");
                                // This row tries two packages in turn, and the alert appears only
                                // when neither of them is installed.
                                shareIntent.setPackage("com.facebook.orca");
                                try {
                                    startActivity(shareIntent);
                                } catch (android.content.ActivityNotFoundException ex) {
                                    // Messenger is missing, try Messenger Lite
                                    shareIntent = new Intent();
                                    shareIntent.setAction(Intent.ACTION_SEND);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                                            getString(R.string.share));
                                    shareIntent.setType("text/plain");
                                    shareIntent.setPackage("com.facebook.mlite");
                                    try {
                                        startActivity(shareIntent);
                                    } catch (android.content.ActivityNotFoundException exx) {
                                        // Alert user here
                                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.setMessage(getString(R.string.failed2));
                                        alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        // create alert dialog and show it
                                        alertDialogBuilder.create().show();
                                    }
                                }
                            }
                        });
                        final LinearLayout instashare = mBottomSheetDialog
                                .findViewById(R.id.instashare);
                        instashare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds an android.resource URI pointing to the drawable named
                                // logo in this app's own package, which is attached as
                                // EXTRA_STREAM.
                                Uri imageUri = Uri.parse(
                                        "android.resource://" + getActivity().getPackageName()
                                                + "/drawable/" + "logo");
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/png");
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                                intent.setPackage("com.instagram.android");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // Alert user here
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(getString(R.string.failed6));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // create alert dialog and show it
                                    alertDialogBuilder.create().show();
                                }
                            }
                        });
                        final LinearLayout whatsshare = mBottomSheetDialog
                                .findViewById(R.id.whatsshare);
                        whatsshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.setPackage("com.whatsapp");
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        getString(R.string.share));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // Alert user here
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(getString(R.string.failed3));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // create alert dialog and show it
                                    alertDialogBuilder.create().show();
                                }
                            }
                        });
                        final LinearLayout twettshare = mBottomSheetDialog
                                .findViewById(R.id.twettshare);
                        twettshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same kind of resource URI as the previous row, pointing here to
                                // the drawable named logotok.
                                Uri uri = Uri.parse(
                                        "android.resource://" + getActivity().getPackageName()
                                                + "/drawable/" + "logotok");
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        getString(R.string.share));
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.setType("image/png");
                                intent.setPackage("com.twitter.android");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // Alert user here
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(getString(R.string.failed1));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // create alert dialog and show it
                                    alertDialogBuilder.create().show();
                                }
                            }
                        });
                        final LinearLayout snapshare = mBottomSheetDialog
                                .findViewById(R.id.snapshare);

                        snapshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.setPackage("com.snapchat.android");
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        getString(R.string.share));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // Alert user here
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(getString(R.string.failed4));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // create alert dialog and show it
                                    alertDialogBuilder.create().show();
                                }
                            }
                        });
                        final LinearLayout skypeshare = mBottomSheetDialog
                                .findViewById(R.id.skypeshare);

                        skypeshare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.setPackage("com.skype.raider");
                                intent.putExtra(Intent.EXTRA_TEXT,
                                        getString(R.string.share));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // Alert user here
                                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setMessage(getString(R.string.failed5));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.okthanks),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    // create alert dialog and show it
                                    alertDialogBuilder.create().show();
                                }
                            }
                        });
                        final LinearLayout copy = mBottomSheetDialog
                                .findViewById(R.id.copy);
                        copy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Copies the share string to the clipboard under an empty label,
                                // shows a toast and closes the sheet.
                                ClipboardManager cManager = (ClipboardManager) getActivity().getApplicationContext().
                                        getSystemService(getActivity().getApplicationContext().CLIPBOARD_SERVICE);
                                ClipData cData = ClipData.newPlainText("", getString(R.string.share));
                                cManager.setPrimaryClip(cData);
                                Toast.makeText(getActivity().getApplicationContext(), "Url Copied, share it with friends", Toast.LENGTH_LONG).show();
                                mBottomSheetDialog.dismiss();
                            }
                        });
                        final LinearLayout more = mBottomSheetDialog
                                .findViewById(R.id.more);
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No package is set here; createChooser shows the system chooser,
                                // so the user picks the target app.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                                startActivity(Intent.createChooser(intent, "Share ToTok via"));


                            }
                        });
                        // cancel button click of custom layout
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //dismiss dialog
                                mBottomSheetDialog.dismiss();

                            }
                        });

                        // Closes the invite dialog once the share sheet is open, so only the sheet
                        // stays on screen.
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
            }
        });
        // The row starts hidden and is shown only when the firstStart flag is still true.
        lyt_Rate.setVisibility(View.GONE);

        lyt_Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), TeamChat.class));
            }
        });
        if (isFirstStart) {
            lyt_Rate.setVisibility(View.VISIBLE);
        }

        final ImageButton addChatBt = rootView.findViewById(R.id.bt_add);
        addChatBt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The bottom sheet is shown with the child fragment manager, tying it to this
                // fragment.
                final ChatBottomSheet chatBottomSheet = new ChatBottomSheet();
                chatBottomSheet.show(getChildFragmentManager(), "BottomSheetChats");
            }
        });
        final ImageButton addcontactBt = rootView.findViewById(R.id.contact);
        addcontactBt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(getActivity(), InviteContacts.class));
            }
        });

        final LinearLayout lyt_search = rootView.findViewById(R.id.search);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // A fixed size tells RecyclerView that item changes do not resize the list itself.
        userList = rootView.findViewById(R.id.recyclerView);
        userList.setHasFixedSize(true);
        userList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(userList.getContext(),
                layoutManager.getOrientation());
        userList.addItemDecoration(dividerItemDecoration);

        emptyView = rootView.findViewById(R.id.imgNoUsers);

        // Requires a signed-in user, because getCurrentUser() is dereferenced directly here.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A fresh list for each new view, so keys from an earlier view are not carried over.
        chatKeys = new ArrayList<>();

        // The children of Chats_v2/userId are this user's chat keys; only the keys are read here.
        chatKeysQuery = FirebaseDatabase.getInstance()
                .getReference("Chats_v2")
                .child(userId);
        // Runs on each change under Chats_v2/userId. Both collections are cleared first so removed
        // chats drop out, and new per-chat listeners, replacing the earlier ones, then refill chats.
        chatKeysListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                chatKeys.clear();
                chats.clear();
                // Old per-chat listeners are detached before new ones are added, so they stop
                // writing into the chats map that was just cleared.
                removeChatEntryListeners();
                if (dataSnapshot.hasChildren()) {
                    for (DataSnapshot chatKeysSnapshot : dataSnapshot.getChildren()) {
                        String chatKey = chatKeysSnapshot.getKey();
                        chatKeys.add(chatKey);
                    }
                }
                if (chatKeys.size() > 0) {
                    // Load the latest entry of every chat
                    for (int i = 0; i < chatKeys.size(); i++) {
                        String chatKey = chatKeys.get(i);
                        // Chats_v2/userId/chatKey limited to its last child, so each listener gets
                        // only the newest entry; with three chat keys, three such queries are
                        // registered.
                        Query chatEntryQuery = FirebaseDatabase.getInstance()
                                .getReference("Chats_v2")
                                .child(userId + "/" + chatKey)
                                .limitToLast(1);
                        ChatEntryListener chatEntryListener = new ChatEntryListener(ChatsFragment.this, chatKey);
                        chatEntryQuery.addValueEventListener(chatEntryListener);
                        // The query and listener are stored so that they can be removed on the
                        // next change or when the view is destroyed.
                        chatEntryListeners.put(chatEntryQuery, chatEntryListener);
                    }
                } else {
                    // With no chat keys, filterChats is never called, so the empty view is set
                    // here directly.
                    userList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Firebase delivers the current data once after this call and again on every change under
        // this path.
        chatKeysQuery.addValueEventListener(chatKeysListener);

        // Get the token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String deviceToken = instanceIdResult.getToken();
            AppUtils.saveUserToken(deviceToken);
        });
        // Opens Search through the inherited sessionManager instead of a direct Intent.
        lyt_search.setOnClickListener(view ->sessionManager.startActivity(Search.class));
        return rootView;
    }

    /**
     * Rebuilds users from the users reference by walking chatKeys in order. For each key it takes
     * the first active user whose id equals the key, ignoring case, then applies the status
     * and gender filters. The result follows chat order. The cost is chats times users: 10 chats
     * and 500 users mean up to 5,000 comparisons per update.
     */
    public final void filterChats() {
        // A new list for each call; the users listener created below fills this list.
        users = new ArrayList<>();
        // Detaches the previous users listener so that only one is active and results from an
        // earlier call no longer rebuild the list.
        if (usersListener != null) {
            usersRef.removeEventListener(usersListener);
        }
        usersRef = AppUtils.getUsersRef();
        usersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared on each users update, so the list always reflects a single snapshot.
                users.clear();
                if (dataSnapshot.hasChildren()) {
                    // A user record that can't be read is passed over. Any other exception ends
                    // the whole scan; users added before it are still displayed.
                    try {
                        for (String chatKey : chatKeys) {
                            for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                                UserModel tempUser;
                                try {
                                    tempUser = userSnapshot.getValue(UserModel.class);
                                } catch (Exception e) {
                                    // A record that cannot be read is skipped and the scan moves
                                    // on to the next user.
                                    continue;
                                }
                                // Matching ignores case: chat key b matches a user whose id is B,
                                // but only if that user is also active.
                                if ((chatKey.equalsIgnoreCase(tempUser.id)) &&
                                        tempUser.active) {
                                    addIfOnlineStatusMatches(tempUser);
                                    // Stops at the first match, so each chat key adds at most one
                                    // user and the result follows chat order.
                                    break;
                                }

                            }
                        }
                    } catch (Exception e) {
                    }

                }
                if (users.size() > 0) {
                    userList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // A new adapter is built over users on every update instead of notifying the
                    // existing one.
                    adapter = new UserListAdapter(getContext(), users, true);
                    userList.setAdapter(adapter);
                } else {
                    userList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        usersRef.addValueEventListener(usersListener);
    }

    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Releases any earlier view registration of this ad before its views are registered again
        // below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = getView().findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_banner, adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is put at index 0 of a cleared container, so it is the only child
        // there.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Compares status with the localized strOnline and strOffline strings, ignoring case;
     * any other value, null included, adds nothing.
     */
    public final void addIfOnlineStatusMatches(UserModel user) {
        if (getString(R.string.strOnline).equalsIgnoreCase(user.status)) {
            // A user whose status matches online goes on to the gender check only when the
            // showOnline flag is set; offline works the same with showOffline.
            if (AppUtils.showOnline) {
                addIfGenderMatches(user);
            }
        } else {
            if (getString(R.string.strOffline).equalsIgnoreCase(user.status)) {
                if (AppUtils.showOffline) {
                    addIfGenderMatches(user);
                }
            }
        }
    }

    /**
     * When AppUtils.isEmpty reports gender unset, showUnspecified decides; otherwise showMale or
     * showFemale decides. Any other gender value is dropped.
     */
    public final void addIfGenderMatches(UserModel user) {
        // Any exception thrown during these checks adds the user anyway, with no filter applied.
        try {
            if (AppUtils.isEmpty(user.gender)) {
                if (AppUtils.showUnspecified) {
                    users.add(user);
                }
            } else if (user.gender.equalsIgnoreCase(getString(R.string.strMale))) {
                if (AppUtils.showMale) {
                    users.add(user);
                }
            } else if (user.gender.equalsIgnoreCase(getString(R.string.strFemale))) {
                if (AppUtils.showFemale) {
                    users.add(user);
                }
            }
        } catch (Exception e) {
            users.add(user);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter, menu);

        MenuItem filterMenuItem = menu.findItem(R.id.itemFilter);
        // filterChats is passed to the filter dialog as the callback, so the users listener is
        // rebuilt with the current flags.
        filterMenuItem.setOnMenuItemClickListener(item -> {
            AppUtils.showFilterDialog(getActivity(), this::filterChats);
            return true;
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only the delete item is handled here; it hides the first-start row and stores firstStart
        // as false.
        if (item.getItemId() == R.id.delete) {
            // Hides lyt_Rate now; the stored flag keeps it hidden when the view is built again.
            getView().findViewById(R.id.lyt_parent).setVisibility(View.GONE);
            final SharedPreferences settings = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstStart", false);
            editor.apply();
            Toast.makeText(getActivity(), getString(R.string.deletedmessage), Toast.LENGTH_SHORT).show();
            return true;
        }

        // Other items are passed to super, but this method returns false whatever super returns.
        super.onContextItemSelected(item);
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the delete_chat menu through the activity's inflater for the row registered in
        // onCreateView.
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.delete_chat, menu);
    }

    @Override
    public void onDestroy() {
        // bannerAd is null once onDestroyView() has cleared it, so destroy() is skipped then.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches every Firebase listener so that no callback touches the destroyed views;
        // usersListener is checked because filterChats may never have run.
        adContainer = null;
        bannerAd = null;
        chatKeysQuery.removeEventListener(chatKeysListener);
        removeChatEntryListeners();
        if (usersListener != null) {
            usersRef.removeEventListener(usersListener);
        }
        super.onDestroyView();
    }

    public final void removeChatEntryListeners() {
        // Each listener is removed from the exact query it was added to, and the map is then
        // cleared so it can be refilled by the next chat-key update.
        for (Map.Entry<Query, ValueEventListener> entry : chatEntryListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }
        chatEntryListeners.clear();
    }

    @Override
    public void onPause() {
        // bannerAd is null once onDestroyView() has cleared it, so destroy() is skipped then.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // bannerAd is null once onDestroyView() has cleared it, so destroy() is skipped then.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
