/*
 * Deletes the signed-in user's account and that user's data in the Realtime Database through a
 * chain of one-time reads, each callback starting the next. A click on the delete button opens a
 * dialog whose confirm listener reauthenticates and calls collectChats. That method removes the
 * user's chat entries in Chats_v2 and, at the same time, the groups the user administers; the
 * group callback then triggers removeUserFromGroups. That step triggers deleteTokens, which
 * removes the Tokens and Others entries and finally calls deleteAccount to delete the Firebase
 * user and its Users entry. The id lists and the email and password fields are shared state filled
 * along the way.
 */
package app.ads.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.model.ChatMessage;
import app.model.Group;
import app.model.UserModel;
import app.navigation.AppUtils;
import app.navigation.UsernamePreferences;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dravofen.freeaudio.videocalls.LoginEmail;
import com.dravofen.freeaudio.videocalls.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeleteAccountFragment extends BaseUserFragment implements View.OnClickListener {

    /**
     * Shown and wired to this fragment only when AppUtils.isEmpty reports the intent's "userId"
     * extra empty, that is, when the fragment shows the signed-in user's own profile.
     */
    public TextView deleteButton;
    /**
     * Uid of the signed-in user, set in onCreateView. Every cleanup query and the key match in
     * UserEntryRemover use it.
     */
    public String userId;
    public FirebaseUser currentUser;

    /**
     * Email read from the Users entry of the shown profile. It stays empty until that read
     * arrives, so ConfirmClickListener rejects every non-empty typed email before then.
     * deleteAccount reuses it for the second reauthentication.
     */
    public String email = "";
    /**
     * Set by ConfirmClickListener just before it reauthenticates, then read again by deleteAccount
     * at the end of the chain.
     */
    public String password = "";

    /**
     * The live listener on the profile's Users entry is kept in fields so onDestroyView can detach
     * it.
     */
    public Query userRef;
    public ValueEventListener userListener;

    /**
     * Ids collected during one deletion run; collectChats clears all four before starting. chatIds
     * holds the conversation keys under the user's Chats_v2 node. groupIds and memberIds come from
     * the groups the user administers, and joinedGroupIds from the user's groupsIn list.
     */
    public List<String> chatIds = new ArrayList<>();
    public List<String> groupIds = new ArrayList<>();
    public List<String> memberIds = new ArrayList<>();
    public List<String> joinedGroupIds = new ArrayList<>();

    /**
     * Last step of the chain, called from deleteTokens. It reauthenticates again with the stored
     * email and password and deletes the Firebase user. On success it clears the saved username,
     * restarts at LoginEmail with a cleared task and removes the Users entry keyed by the uid. It
     * does nothing when no user is signed in.
     */
    public void deleteAccount() {

        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {

            AuthCredential credential = EmailAuthProvider.getCredential(email, password);

            user.reauthenticate(credential).addOnCompleteListener(task -> {

                // A failed reauthentication deletes nothing and is reported like a failed delete.
                (task.isSuccessful() ? user.delete() : task).addOnCompleteListener(task1 -> {
                    // The progress-dialog dismissal has its own try, so a failure there still lets
                    // the toast, the navigation to login and the Users removal run.
                    if (task1.isSuccessful()) {
                        try {
                            try {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }

                            Toast.makeText(getActivity(), "Account deleted successfully", Toast.LENGTH_SHORT).show();
                            new UsernamePreferences(getActivity()).saveUsername("");
                            sessionManager.startActivityClearTask(LoginEmail.class);
                            //remove all entries at once
                            Query tokenReference = FirebaseDatabase.getInstance().getReference("Users").orderByKey().equalTo(user.getUid());
                            // The Users entry is removed only after the Firebase user is gone. A
                            // key query returns at most the one child with this uid, which
                            // RemoveAllCallback deletes.
                            tokenReference.addListenerForSingleValueEvent(new RemoveAllCallback(this));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    } else {
                        // Reached both when the delete fails and when reauthentication fails; the
                        // toast shows the message of whichever task failed.
                        progressDialog.dismiss();
                        sessionManager.showToast(task1.getException().getMessage());
                        AppUtils.logException(task1.getException());
                    }
                });
            });
        }
    }

    /**
     * Inflates the layout, reads the signed-in uid and picks whose profile to show: the "userId"
     * extra if present, else the signed-in user. Only the own-profile case gets a visible,
     * clickable delete button. A signed-in user is required, because currentUser is dereferenced
     * at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_profiledelete, container, false);

        deleteButton = rootView.findViewById(R.id.btnDeleteAccount);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        userId = currentUser.getUid();

        String otherId = getActivity().getIntent().getStringExtra("userId");

        if (AppUtils.isEmpty(otherId)) {
            otherId = currentUser.getUid();
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        //determine email
        userRef = FirebaseDatabase.getInstance().getReference("Users").child(otherId);

        // Updates email each time the Users entry changes. An entry with no children leaves the
        // previous value in place.
        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.hasChildren()) {

                    UserModel u = snapshot.getValue(UserModel.class);

                    email = u.email;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Added as a continuous listener rather than a single read, so onDestroyView must remove
        // it.
        userRef.addValueEventListener(userListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener added in onCreateView, so it stops writing into this fragment once
        // the view is gone.
        userRef.removeEventListener(userListener);
        super.onDestroyView();
    }

    /**
     * First step after a successful confirm. It shows the progress dialog, clears the id lists and
     * starts two independent one-time reads. The first reads the user's Chats_v2 node, whose
     * children are recorded and removed before deleteChats cleans the partner side of each
     * conversation. The second reads the Groups the user administers, handled by
     * GroupCleanupCallback, which continues the chain toward deleteTokens and deleteAccount.
     */
    public final void collectChats() {

        try {
            // An existing dialog is reused; deleteAccount dismisses it and sets it to null when
            // the deletion succeeds.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(getString(R.string.msg_please_wait));
            progressDialog.show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        // Clearing here keeps ids from an earlier, interrupted run out of this one.
        chatIds.clear();
        groupIds.clear();
        memberIds.clear();
        joinedGroupIds.clear();

        Query databaseReference = FirebaseDatabase.getInstance().getReference("Chats_v2").child(userId);

        ValueEventListener valueEventListener = new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // With no chats, nothing is recorded and deleteChats is skipped; the group
                    // branch still carries the chain on.
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            String uid = ds.getKey();
                            chatIds.add(uid);

                            // Removes the user's own copy of the conversation. The key stays in
                            // chatIds so the partner's copy under Chats_v2/<key> can be cleaned
                            // too.
                            ds.getRef().removeValue();
                        }

                        deleteChats(DeleteAccountFragment.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        databaseReference.addListenerForSingleValueEvent(valueEventListener);
        // Exact-match query on the admin child. Its result goes to GroupCleanupCallback, which
        // later calls cleanGroups.
        Query gRef = FirebaseDatabase.getInstance().getReference("Groups").orderByChild("admin").equalTo(userId);
        gRef.addListenerForSingleValueEvent(new GroupCleanupCallback(this));

    }

    /**
     * Builds the confirm dialog that asks for email and password. Its layout direction follows the
     * onOffRTL flag in the same preferences file that ActivityLifecycleTracker reads. Cancel only
     * dismisses the dialog; confirm checks the input and, after reauthentication, runs
     * collectChats.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnDeleteAccount) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            LayoutInflater inflater = activity.getLayoutInflater();
            CardView dialogLayout = (CardView) inflater.inflate(R.layout.dialog_deleted, null);

            boolean isRTL;

            SharedPreferences pref = getContext().getSharedPreferences(getContext().getPackageName() + "BytesBeeChatV1", Context.MODE_PRIVATE);

            isRTL = pref.getBoolean("onOffRTL", false);

            if (isRTL) {

                dialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            } else {

                dialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            dialogBuilder.setView(dialogLayout);

            TextView txtEmail = dialogLayout.findViewById(R.id.txtEmail);
            final TextView txtPassword = dialogLayout.findViewById(R.id.txtPassword);
            Button btnSignUp = dialogLayout.findViewById(R.id.btnSignUp);
            Button btnCancel = dialogLayout.findViewById(R.id.btnCancel);

            AlertDialog dialog = dialogBuilder.create();

            CancelClickListener cancelClickListener = new CancelClickListener(this, dialog);
            btnCancel.setOnClickListener(cancelClickListener);

            ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, txtEmail, txtPassword, dialog);
            btnSignUp.setOnClickListener(confirmClickListener);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Neither an outside touch nor the back key closes the dialog; only its two buttons
            // do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Reached through cleanGroups after the admin groups are handled. It reads the user's
     * MembersGroups groupsIn list and records and removes each entry. For each joined group it
     * then starts two reads: one removes the user's messages, the other rewrites the group's
     * members list without the user. clearTokens is called right after those reads are started,
     * without waiting for them.
     */
    public final void removeUserFromGroups() {

        Query groupInRef = FirebaseDatabase.getInstance().getReference("MembersGroups").child(userId + "/groupsIn");

        final ValueEventListener groupInListener = new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            String groupId = ds.getKey();
                            joinedGroupIds.add(groupId);

                            ds.getRef().removeValue();
                        }
                    }
                } catch (Exception e) {

                }

                try {

                    // Runs even if the first loop threw, over whatever ids were added before the
                    // failure.
                    for (int i = 0; i < joinedGroupIds.size(); i++) {

                        final String groupId = joinedGroupIds.get(i);

                        //remove user's messages from the group messages
                        Query gmRef = FirebaseDatabase.getInstance().getReference("GroupsMessages").child(groupId);

                        ValueEventListener groupsMessagesListener = new ValueEventListener() {
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                try {
                                    if (dataSnapshot.exists()) {
                                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                            ChatMessage chatMessage = ds.getValue(ChatMessage.class);
                                            String stringValue = chatMessage.sender;
                                            // The sender is compared ignoring case. The catch ends
                                            // the loop for this group at the first child that
                                            // fails to map or read.
                                            if (userId.equalsIgnoreCase(stringValue)) {
                                                ds.getRef().removeValue();
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        };

                        gmRef.addListenerForSingleValueEvent(groupsMessagesListener);

                        //remove user from the group
                        Query gRef = FirebaseDatabase.getInstance().getReference("Groups").child(groupId);

                        ValueEventListener singleGroupListener = new ValueEventListener() {
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                try {
                                    if (dataSnapshot.exists()) {
                                        Group model = dataSnapshot.getValue(Group.class);

                                        // A local list taken from the group, not the fragment's
                                        // memberIds field.
                                        List<String> memberIds = model.members;

                                        // Removes only the first entry equal to the uid, compared
                                        // exactly, unlike the case-insensitive sender match above.
                                        memberIds.remove(userId);

                                        HashMap<String, Object> groupMap = new HashMap<>();
                                        groupMap.put("members", memberIds);
                                        // updateChildren replaces only the members child and
                                        // leaves the group's other fields as they are.
                                        dataSnapshot.getRef().updateChildren(groupMap);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        };

                        gRef.addListenerForSingleValueEvent(singleGroupListener);
                    }
                } catch (Exception e) {

                }

                // Called once per groupsIn read, also when the user is in no group or the loop
                // failed.
                clearTokens(DeleteAccountFragment.this);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        groupInRef.addListenerForSingleValueEvent(groupInListener);


    }

    /**
     * For each recorded conversation key, reads Chats_v2/<key> once and lets UserEntryRemover
     * delete the child keyed by the user's uid, which is the partner's copy of the conversation.
     * The reads run independently and nothing waits for them.
     */
    public static void deleteChats(DeleteAccountFragment deleteAccountFragment) {

        for (int i = 0; i < deleteAccountFragment.chatIds.size(); i++) {

            final String chatKey = deleteAccountFragment.chatIds.get(i);

            Query databaseReference = FirebaseDatabase.getInstance().getReference("Chats_v2").child(chatKey);

            UserEntryRemover removeEntryListener = new UserEntryRemover(deleteAccountFragment);

            databaseReference.addListenerForSingleValueEvent(removeEntryListener);
        }
    }

    /**
     * Static bridge called from the groupsIn listener in removeUserFromGroups.
     */
    public static void clearTokens(DeleteAccountFragment deleteAccountFragment) {
        deleteAccountFragment.deleteTokens();
    }

    /**
     * Removes the Tokens entry keyed by the uid, then the Others entry, and calls deleteAccount
     * only after that second read returns. A cancelled read in either step ends the chain before
     * the account is deleted.
     */
    public final void deleteTokens() {

        Query tokenReference = FirebaseDatabase.getInstance().getReference("Tokens").orderByKey().equalTo(currentUser.getUid());

        ValueEventListener tokenValueEventListener = new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    if (dataSnapshot.exists()) {
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            ds.getRef().removeValue();
                        }
                    }
                } catch (Exception e) {

                }

                //remove others
                Query otherReference = FirebaseDatabase.getInstance().getReference("Others").orderByKey().equalTo(currentUser.getUid());

                ValueEventListener otherValueEventListener = new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                    ds.getRef().removeValue();
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Called whether or not an Others entry existed.
                        deleteAccount();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };

                otherReference.addListenerForSingleValueEvent(otherValueEventListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        tokenReference.addListenerForSingleValueEvent(tokenValueEventListener);
    }

    /**
     * Static bridge that GroupCleanupCallback uses to start removeUserFromGroups.
     */
    public static void cleanGroups(DeleteAccountFragment deleteAccountFragment) {

        deleteAccountFragment.removeUserFromGroups();

    }

}
