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

import b.v.v;

import c.e.e.l.f_2;
import c.e.e.l.r;
import c.e.e.o.a_2;
import c.e.e.o.b_2;
import c.e.e.o.i_2;
import c.e.e.o.m_2;
import c.e.e.o.q;
import c.e.e.o.u.p0;

import com.google.firebase.auth.FirebaseAuth;
import com.dravofen.freeaudio.videocalls.LoginEmail;
import com.dravofen.freeaudio.videocalls.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeleteAccountFragment extends BaseUserFragment implements View.OnClickListener {

    public TextView deleteButton;
    public String userId;
    public r currentUser;

    public String email = "";
    public String password = "";

    public m_2 userRef;
    public q userListener;

    public List<String> chatIds = new ArrayList<>();
    public List<String> groupIds = new ArrayList<>();
    public List<String> memberIds = new ArrayList<>();
    public List<String> joinedGroupIds = new ArrayList<>();

    public void deleteAccount() {

        final r user = FirebaseAuth.getInstance().a();

        if (user != null) {

            String email = this.email;
            String password = this.password;

            v.b(email);
            v.b(password);

            f_2 credential = new f_2(email, password, null, null, false);

            v.a((Object) credential);

            FirebaseAuth.getInstance(user.K()).a(user, credential).a((c.e.b.c.n.d_2<Void>) task -> {

                FirebaseAuth mAuth = FirebaseAuth.getInstance(user.K());

                // A failed reauthentication deletes nothing and is reported like a failed delete.
                (task.e() ? mAuth.a(user) : task).a((c.e.b.c.n.d_2<Void>) task1 -> {
                    if (task1.e()) {
                        try {
                            try {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }

                            Toast.makeText(o(), "Account deleted successfully", Toast.LENGTH_SHORT).show();
                            new UsernamePreferences(o()).saveUsername("");
                            sessionManager.startActivityClearTask(LoginEmail.class);
                            //remove all entries at once
                            m_2 tokenReference = i_2.c().a("Users").c().b(user.H());
                            tokenReference.a(new RemoveAllCallback(this));
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    } else {
                        progressDialog.dismiss();
                        sessionManager.showToast(task1.a().getMessage());
                        AppUtils.logException(task1.a());
                    }
                });
            });
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_profiledelete, container, false);

        deleteButton = rootView.findViewById(R.id.btnDeleteAccount);
        currentUser = FirebaseAuth.getInstance().a();

        userId = currentUser.H();

        String otherId = o().getIntent().getStringExtra("userId");

        if (AppUtils.isEmpty(otherId)) {
            otherId = currentUser.H();
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        //determine email
        userRef = i_2.c().a("Users").e(otherId);

        userListener = new q() {
            @Override
            public void a(a_2 snapshot) {

                if (snapshot.d()) {

                    UserModel u = c.e.e.o.u.w0.p.a_2.a(snapshot.a.c_4.getValue(), UserModel.class);

                    email = u.email;
                }
            }

            @Override
            public void a(b_2 databaseError) {

            }
        };

        p0 eventListener = new p0(userRef.a, userListener, userRef.b());

        userRef.a(eventListener);

        return rootView;
    }

    @Override
    public void I() {
        userRef.b(userListener);
        super.I();
    }

    public final void collectChats() {

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(a(R.string.msg_please_wait));
            progressDialog.show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        chatIds.clear();
        groupIds.clear();
        memberIds.clear();
        joinedGroupIds.clear();

        m_2 databaseReference = i_2.c().a("Chats_v2").e(userId);

        q valueEventListener = new q() {
            public void a(a_2 dataSnapshot) {

                try {
                    if (dataSnapshot.a()) {
                        for (a_2 ds : dataSnapshot.b()) {
                            String uid = ds.c();
                            chatIds.add(uid);

                            ds.b.g();
                        }

                        deleteChats(DeleteAccountFragment.this);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void a(b_2 databaseError) {
            }
        };

        databaseReference.a(valueEventListener);
        m_2 gRef = i_2.c().a("Groups").c("admin").b(userId);
        gRef.a(new GroupCleanupCallback(this));

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnDeleteAccount) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            LayoutInflater inflater = activity.getLayoutInflater();
            CardView dialogLayout = (CardView) inflater.inflate(R.layout.dialog_deleted, null);

            boolean isRTL;

            SharedPreferences pref = s().getSharedPreferences(s().getPackageName() + "BytesBeeChatV1", Context.MODE_PRIVATE);

            isRTL = pref.getBoolean("onOffRTL", false);

            if (isRTL) {

                dialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            } else {

                dialogLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            dialogBuilder.setView(dialogLayout);

            TextView txtEmail = (TextView) dialogLayout.findViewById(R.id.txtEmail);
            final TextView txtPassword = (TextView) dialogLayout.findViewById(R.id.txtPassword);
            Button btnSignUp = (Button) dialogLayout.findViewById(R.id.btnSignUp);
            Button btnCancel = (Button) dialogLayout.findViewById(R.id.btnCancel);

            AlertDialog dialog = dialogBuilder.create();

            CancelClickListener cancelClickListener = new CancelClickListener(this, dialog);
            btnCancel.setOnClickListener(cancelClickListener);

            ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, txtEmail, txtPassword, dialog);
            btnSignUp.setOnClickListener(confirmClickListener);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public final void removeUserFromGroups() {

        m_2 groupInRef = i_2.c().a("MembersGroups").e(userId + "/groupsIn");

        final q groupInListener = new q() {
            public void a(a_2 dataSnapshot) {

                try {
                    if (dataSnapshot.a()) {
                        for (a_2 ds : dataSnapshot.b()) {
                            String groupId = ds.c();
                            joinedGroupIds.add(groupId);

                            ds.b.g();
                        }
                    }
                } catch (Exception e) {

                }

                try {

                    for (int i = 0; i < joinedGroupIds.size(); i++) {

                        final String groupId = joinedGroupIds.get(i);

                        //remove user's messages from the group messages
                        m_2 gmRef = i_2.c().a("GroupsMessages").e(groupId);

                        q groupsMessagesListener = new q() {
                            public void a(a_2 dataSnapshot) {

                                try {
                                    if (dataSnapshot.a()) {
                                        for (a_2 ds : dataSnapshot.b()) {
                                            ChatMessage chatMessage = c.e.e.o.u.w0.p.a_2.a(ds.a.c_4.getValue(), ChatMessage.class);
                                            String stringValue = chatMessage.sender;
                                            if (userId.equalsIgnoreCase(stringValue)) {
                                                ds.b.g();
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void a(b_2 databaseError) {
                            }
                        };

                        gmRef.a(groupsMessagesListener);

                        //remove user from the group
                        m_2 gRef = i_2.c().a("Groups").e(groupId);

                        q singleGroupListener = new q() {
                            public void a(a_2 dataSnapshot) {

                                try {
                                    if (dataSnapshot.a()) {
                                        Group model = c.e.e.o.u.w0.p.a_2.a(dataSnapshot.a.c_4.getValue(), Group.class);

                                        List<String> memberIds = model.members;

                                        memberIds.remove(userId);

                                        HashMap<String, Object> groupMap = new HashMap<>();
                                        groupMap.put("members", memberIds);
                                        dataSnapshot.b.a(groupMap);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void a(b_2 databaseError) {
                            }
                        };

                        gRef.a(singleGroupListener);
                    }
                } catch (Exception e) {

                }

                clearTokens(DeleteAccountFragment.this);

            }

            @Override
            public void a(b_2 databaseError) {
            }
        };

        groupInRef.a(groupInListener);


    }

    public static void deleteChats(DeleteAccountFragment deleteAccountFragment) {

        for (int i = 0; i < deleteAccountFragment.chatIds.size(); i++) {

            final String chatKey = deleteAccountFragment.chatIds.get(i);

            m_2 databaseReference = i_2.c().a("Chats_v2").e(chatKey);

            UserEntryRemover removeEntryListener = new UserEntryRemover(deleteAccountFragment);

            databaseReference.a(removeEntryListener);
        }
    }

    public static void clearTokens(DeleteAccountFragment deleteAccountFragment) {
        deleteAccountFragment.deleteTokens();
    }

    public final void deleteTokens() {

        m_2 tokenReference = i_2.c().a("Tokens").c().b(currentUser.H());

        q tokenValueEventListener = new q() {
            public void a(a_2 dataSnapshot) {

                try {
                    if (dataSnapshot.a()) {
                        for (a_2 ds : dataSnapshot.b()) {
                            ds.b.g();
                        }
                    }
                } catch (Exception e) {

                }

                //remove others
                m_2 otherReference = i_2.c().a("Others").c().b(currentUser.H());

                q otherValueEventListener = new q() {
                    public void a(a_2 dataSnapshot) {

                        try {
                            if (dataSnapshot.a()) {
                                for (a_2 ds : dataSnapshot.b()) {
                                    ds.b.g();
                                }
                            }
                        } catch (Exception e) {

                        }

                        deleteAccount();
                    }

                    @Override
                    public void a(b_2 databaseError) {
                    }
                };

                otherReference.a(otherValueEventListener);
            }

            @Override
            public void a(b_2 databaseError) {
            }
        };

        tokenReference.a(tokenValueEventListener);
    }

    public static void cleanGroups(DeleteAccountFragment deleteAccountFragment) {

        deleteAccountFragment.removeUserFromGroups();

    }

}
