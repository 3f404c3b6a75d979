/*
 * Group chat screen. onCreate reads the Group from the "groupObject" extra. It then listens to the
 * current user's Users entry to learn senderName, and attaches GroupMessagesLoader to
 * GroupsMessages/<groupId>. Sending pushes a message, updates the last-message fields on
 * Groups/<groupId>, and looks up each other member's token so they can be notified. Menu actions
 * clear the user's own messages, delete the group, edit it through a result request, or leave it.
 * Leaving runs the chain updateGroup, GroupUpdateListener, MemberRemovalListener and then
 * clearMessages. The userRef, messagesRef and membersRef listeners are detached in onDestroy.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BaseActivity;
import app.chat.FailureToastListener;
import app.chat.GroupLeaveCallback;
import app.chat.GroupMessagesLoader;
import app.chat.GroupNotifier;
import app.chat.LanguagePrefs;
import app.chat.TaskResultUnwrapper;
import app.chat.UploadCompleteListener;
import app.chat.callback.Callback;
import app.chat.list.ChatAdapter;
import app.model.ChatMessage;
import app.model.Group;
import app.model.UserModel;
import app.navigation.AppUtils;
import app.chat.network.FcmService;
import app.chat.network.RetrofitClient;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupsMessagesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last photo upload. onActivityResult checks it so that a second upload cannot start
     * while one is still running.
     */
    public UploadTask uploadTask;
    public Uri imageUri = null;
    public FcmService apiService;
    public String groupId;
    public Group group;
    public AppCompatEditText messageInput;
    public RecyclerView messageList;
    /**
     * Created fresh by loadMemberMessages and shared with ChatAdapter, which loadMembers builds.
     */
    public ArrayList<ChatMessage> messages;
    public String senderName;
    public StorageReference storageRef;
    public FirebaseStorage storage;
    /**
     * Member id to user model. loadMembers rebuilds it on every change to Users.
     */
    public Map<String, UserModel> members;
    public String groupJson;
    public ChatAdapter messageAdapter;
    public TextView typingText, groupNameText;
    public FloatingActionButton sendButton;
    /**
     * Set while sendMessage runs. It is cleared only after the notification lookups have been
     * queued.
     */
    public boolean sending = false;
    public ImageView avatarImage, imageView;
    public String groupName = "";
    public Toolbar toolbar;
    public List<String> memberIds;
    public Intent intent;
    public LanguagePrefs lang;
    /**
     * References whose listeners must be removed in onDestroy. membersRef stays null until
     * loadMembers first runs.
     */
    public Query userRef, messagesRef, membersRef;
    public ValueEventListener userListener, membersListener;
    public GroupMessagesLoader messagesLoader;

    /**
     * Push keys give each message a unique child that sorts by time. An IMAGE message also stores
     * its message text as imgPath, the URL that clearMessages later uses to delete the stored
     * file.
     */
    public static void sendMessage(GroupsMessagesActivity groupsMessagesActivity, String type, String message) {
        groupsMessagesActivity.sending = true;
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();

        HashMap hashMap = new HashMap();
        String currentDateTime = AppUtils.getDateTime();

        hashMap.put("sender", groupsMessagesActivity.currentUser.getUid());
        hashMap.put("receiver", groupsMessagesActivity.groupId);
        hashMap.put("type", type);
        hashMap.put("message", message);
        if (type.equalsIgnoreCase("TEXT")) {
        } else if (type.equalsIgnoreCase("IMAGE")) {
            hashMap.put("imgPath", message);
        }
        hashMap.put("msgseen", false);
        hashMap.put("datetime", currentDateTime);
        // The write is started and not awaited, so the group summary below is updated in parallel.
        rootRef.child("GroupsMessages/" + groupsMessagesActivity.groupId).push().setValue(hashMap);

        hashMap = new HashMap();
        hashMap.put("lastMsg", message);
        hashMap.put("type", type);
        hashMap.put("lastMsgTime", currentDateTime);
        // updateChildren changes only these three keys and leaves the name, members and admin of
        // the group as they are.
        rootRef.child("Groups/" + groupsMessagesActivity.groupId).updateChildren(hashMap);

        AppUtils.onMessageSent(groupsMessagesActivity.getApplicationContext());
        try {
            // A copy is used, so removing the sender here does not change group.members. If
            // members is null, the exception is swallowed below and sending stays true.
            List<String> parts = new ArrayList<>(groupsMessagesActivity.group.members);

            parts.remove(groupsMessagesActivity.currentUser.getUid());

            if (groupsMessagesActivity.sending) {
                // Look up each other member's stored token and notify them
                for (int i = 0; i < parts.size(); i++) {
                    String userId = parts.get(i);

                    // Key order plus equalTo selects only the Tokens child whose key is this
                    // member id.
                    Query eRef = FirebaseDatabase.getInstance().getReference("Tokens").orderByKey();
                    Query userRef = eRef.equalTo(userId);

                    GroupNotifier notifier = new GroupNotifier(groupsMessagesActivity, groupsMessagesActivity.senderName, message, userId, type);
                    // The token entry is read once, so a later token change sends nothing again.
                    userRef.addListenerForSingleValueEvent(notifier);
                }
                groupsMessagesActivity.sending = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The member count is taken before removal and passed to GroupLeaveCallback. Progress is
     * expected to be shown already by the menu action.
     */
    public static void deleteGroup(GroupsMessagesActivity activity) {
        FirebaseDatabase.getInstance().getReference().child("Groups/" + activity.groupId).removeValue().addOnCompleteListener(new GroupLeaveCallback(activity, activity.group.members.size()));
    }

    public static boolean isAdminOf(GroupsMessagesActivity activity) {
        return activity.isAdmin();
    }

    /**
     * finishAfter is false when the user only clears chats and true at the end of the leave chain.
     */
    public static void clearMessagesOf(GroupsMessagesActivity activity, boolean finishAfter) {
        activity.clearMessages(finishAfter);
    }

    /**
     * The comparison ignores case and requires group.admin to be non-null.
     */
    public final boolean isAdmin() {
        if (this.group.admin.equalsIgnoreCase(this.currentUser.getUid())) {
            return true;
        }
        return false;
    }

    /**
     * Call after group changes. It reads the name and image URL from group, for example after an
     * edited group returns with request 1357.
     */
    public final void refreshHeader() {
        this.groupName = this.group.name;
        this.groupNameText.setText(this.groupName);
        AppUtils.loadImage(this.group.imageUrl, this.imageView);
    }

    /**
     * Listens to the whole Users node, in place of the listener of the previous call, and rebuilds
     * members on every change. Each member id scans users until it finds a match, so 5 members and
     * 1000 users cost up to 5000 comparisons. Ids with no user entry, or with one that can't be
     * read, are left out.
     */
    public final void loadMembers() {
        this.members = new HashMap();
        this.memberIds = this.group.members;
        Query usersRef = FirebaseDatabase.getInstance().getReference("Users");
        ValueEventListener userCallback = new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first means a user who is no longer a member does not stay in the map
                // after a change.
                GroupsMessagesActivity.this.members.clear();
                if (dataSnapshot.exists()) {
                    // The outer loop walks the member ids. The inner loop restarts the Users
                    // iteration for each id and stops at the first match.
                    for (int i = 0; i < GroupsMessagesActivity.this.memberIds.size(); i++) {
                        Iterator it = dataSnapshot.getChildren().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                DataSnapshot dataSnapshot2 = (DataSnapshot) it.next();
                                UserModel n;
                                try {
                                    n = dataSnapshot2.getValue(UserModel.class);
                                } catch (Exception e) {
                                    // Children that cannot be turned into a UserModel are skipped,
                                    // and the scan goes on to the next user.
                                    continue;
                                }
                                if (GroupsMessagesActivity.this.memberIds.get(i).equalsIgnoreCase(n.id)) {
                                    GroupsMessagesActivity.this.members.put(n.id, n);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }


                try {
                    // The adapter is rebuilt on every change so that it sees the current members.
                    // A failure is logged, and the header text is still updated.
                    GroupsMessagesActivity.this.messageAdapter = new ChatAdapter(activity, GroupsMessagesActivity.this.messages, GroupsMessagesActivity.this.members);
                    GroupsMessagesActivity.this.messageList.setAdapter(GroupsMessagesActivity.this.messageAdapter);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }


                GroupsMessagesActivity.this.members = AppUtils.sortMembers(GroupsMessagesActivity.this.members);
                // Names of the other members, each followed by ", ", come first, then the strYou
                // string. For example, Ann and Bob give "Ann, Bob, " followed by that string.
                String participantNames = "";
                for (UserModel next : GroupsMessagesActivity.this.members.values()) {
                    if (!next.id.equalsIgnoreCase(GroupsMessagesActivity.this.currentUser.getUid())) {
                        participantNames = participantNames + next.username + ", ";
                    }
                }
                GroupsMessagesActivity.this.typingText.setText(participantNames + GroupsMessagesActivity.this.getString(R.string.strYou));
            }
        };
        // The previous listener is detached before the new one is attached, so repeated calls
        // after edits do not stack listeners on Users.
        if (this.membersRef != null) this.membersRef.removeEventListener(this.membersListener);
        usersRef.addValueEventListener(userCallback);
        this.membersRef = usersRef;
        this.membersListener = userCallback;
    }


    /**
     * 1357 is the edit request from the menu. The cropper was started with its request code in
     * onClick.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result of RESULT_FIRST_USER with data under request 1487 closes this screen without
        // further work.
        if (requestCode == 1487 && resultCode == RESULT_FIRST_USER && data != null) {

            finish();
            return;
        }


        if (requestCode == 1357 && resultCode == RESULT_OK && data != null) {
            // The edited group replaces the local copy. groupId is kept, so the message and
            // storage paths stay the same.
            this.group = (Group) data.getSerializableExtra("groupObject");
            refreshHeader();
            loadMembers();
            return;
        }


        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                this.imageUri = result.getUri();
                // imageUri has already been replaced at this point, but the running upload keeps
                // its own file, and the new crop is dropped.
                if (this.uploadTask != null && this.uploadTask.isInProgress()) {
                    Toast.makeText(this.activity, getString(R.string.msgUploadInProgress), Toast.LENGTH_LONG).show();
                    return;
                }
                ProgressDialog progressDialog = new ProgressDialog(this.activity);
                progressDialog.setMessage(getString(R.string.msg_image_upload));
                progressDialog.show();

                if (this.imageUri != null) {
                    // The name is uid_<millis>.<extension> under GroupPhotos/<groupId>, so
                    // repeated uploads by one user get distinct names.
                    final StorageReference ref = this.storageRef.child(this.currentUser.getUid() + "_" + System.currentTimeMillis() + "." + AppUtils.getFileExtension(this.activity, this.imageUri));
                    this.uploadTask = ref.putFile(this.imageUri);
                    // The continuation receives ref, and both the completion and failure listeners
                    // receive the dialog.
                    this.uploadTask.continueWithTask(new TaskResultUnwrapper(this, ref)).addOnCompleteListener(new UploadCompleteListener(this, progressDialog)).addOnFailureListener(new FailureToastListener(this, progressDialog));
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this.activity, "No Image selected!", Toast.LENGTH_LONG).show();
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }


        }
    }

    public void onBackPressed() {
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The avatar opens the cropper with a fixed aspect ratio. Its result comes back in the cropper
     * branch of onActivityResult.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.imgAvatar) {
            CropImage.ActivityBuilder intentBuilder = CropImage.activity();
            intentBuilder.setGuidelines(CropImageView.Guidelines.ON);
            intentBuilder.setFixAspectRatio(true);
            intentBuilder.setCropShape(CropImageView.CropShape.RECTANGLE);
            startActivityForResult(intentBuilder.getIntent(this), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lang = new LanguagePrefs(this);
        setLocale(lang.getLanguage());
        setContentView((int) R.layout.activity_message_for_group);
        // The BaseActivity activity field serves as the Context for toasts, dialogs and the layout
        // manager in this class.
        activity = this;
        this.apiService = RetrofitClient.getRetrofit("https://fcm.googleapis.com/").create(FcmService.class);
        this.avatarImage = findViewById(R.id.imgAvatar);
        this.imageView = findViewById(R.id.imageView);
        this.typingText = findViewById(R.id.txtTyping);
        this.groupNameText = findViewById(R.id.txtGroupName);
        this.toolbar = findViewById(R.id.toolbar);
        this.messageList = findViewById(R.id.recyclerView);
        this.messageInput = findViewById(R.id.editTextChat);
        this.sendButton = findViewById(R.id.buttonChatSend);
        // Placeholder text that loadMembers later replaces with the participant names.
        this.typingText.setText(getString(R.string.strGroupInfo));

        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GroupsMessagesActivity.this.onBackPressed();
            }
        });
        // A signed-in user is required. Its uid is used right away for the Users path and later
        // for every send and membership check.
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        this.intent = getIntent();
        this.group = (Group) this.intent.getSerializableExtra("groupObject");
        // The group extra must be present, because its id and name are read before any null check.
        this.groupId = this.group.id;
        this.groupName = this.group.name;
        Gson gson = new Gson();
        this.groupJson = this.group == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(this.group, Group.class);
        this.storage = FirebaseStorage.getInstance();
        // Every photo upload for this group goes under this folder.
        this.storageRef = this.storage.getReference("GroupPhotos/" + this.groupId);
        // dataStore first points at the current user's entry and is later reassigned by
        // loadMemberMessages. This listener stays attached either way, until onDestroy.
        this.dataStore = FirebaseDatabase.getInstance().getReference("Users").child(this.currentUser.getUid());
        Query eRef = this.dataStore;
        ValueEventListener userCallback = new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // sendMessage passes senderName to GroupNotifier. It is null until this first
                    // callback arrives.
                    GroupsMessagesActivity.this.senderName = dataSnapshot.getValue(UserModel.class).username;
                }
            }
        };
        eRef.addValueEventListener(userCallback);
        this.userRef = eRef;
        this.userListener = userCallback;
        this.messageList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // The list fills from the bottom, so the newest messages show first on screen.
        linearLayoutManager.setStackFromEnd(true);
        this.messageList.setLayoutManager(linearLayoutManager);
        refreshHeader();
        // This must run after the user listener is attached, because it reassigns dataStore to the
        // messages path.
        loadMemberMessages(this.groupId);
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String message = GroupsMessagesActivity.this.messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    GroupsMessagesActivity.this.dialogHelper.showToast(GroupsMessagesActivity.this.getString(R.string.strEmptyMsg));
                } else {
                    GroupsMessagesActivity.sendMessage(GroupsMessagesActivity.this, "TEXT", message);
                }
                // The input is cleared in both branches, so a blank message such as "  " is also
                // removed.
                GroupsMessagesActivity.this.messageInput.setText("");
            }
        });
        findViewById(R.id.viewProfile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GroupsMessagesActivity.this.dialogHelper.openGroupParticipants(GroupsMessagesActivity.this.group);
            }
        });

        this.avatarImage.setOnClickListener(this);
    }

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_groups, menu);
        // The shared groups menu is reused here with its add-group item hidden.
        menu.findItem(R.id.itemAddGroup).setVisible(false);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // userRef and messagesRef are set in onCreate, so both are present once onCreate has
        // completed.
        this.userRef.removeEventListener(this.userListener);
        this.messagesRef.removeEventListener(this.messagesLoader);
        if (this.membersRef != null) this.membersRef.removeEventListener(this.membersListener);
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {

            case R.id.itemClearMyChats:
                AppUtils.showConfirmation(this.activity, R.string.strDelete, R.string.strDeleteOwnChats, new Callback() {
                    public void run() {

                        GroupsMessagesActivity.this.showProgress();
                        // false keeps the screen open once the user's own messages are removed.
                        GroupsMessagesActivity.clearMessagesOf(GroupsMessagesActivity.this, false);
                    }
                });
                return true;
            case R.id.itemDeleteGroup:
                // Only the admin gets the confirmation. Anyone else gets a toast and the group is
                // left as it is.
                if (GroupsMessagesActivity.isAdminOf(this)) {
                    AppUtils.showConfirmation(this.activity, R.string.strDelete, R.string.strDeleteWholeGroup, new Callback() {
                        public void run() {

                            GroupsMessagesActivity.this.showProgress();
                            GroupsMessagesActivity.deleteGroup(GroupsMessagesActivity.this);
                        }
                    });
                    return true;
                }
                this.dialogHelper.showToast(getString(R.string.msgOnlyAdminDelete));

                return true;
            case R.id.itemEditGroup:
                if (GroupsMessagesActivity.isAdminOf(this)) {
                    Intent editIntent = new Intent(this.activity, GroupsAddActivity.class);
                    editIntent.putExtra("groupId", this.groupId);
                    editIntent.putExtra("groupObject", this.group);
                    // The result comes back under request 1357 in onActivityResult, carrying the
                    // edited group.
                    startActivityForResult(editIntent, 1357);
                    return true;
                }
                this.dialogHelper.showToast(getString(R.string.msgOnlyAdminEdit));

                return true;
            case R.id.itemGroupInfo:
                this.dialogHelper.openGroupParticipants(this.group);
                return true;
            case R.id.itemLeaveGroup:

                AppUtils.showConfirmation(this.activity, R.string.strLeave, R.string.strLeaveFromGroup, new Callback() {
                    public void run() {

                        GroupsMessagesActivity.this.showProgress();
                        if (GroupsMessagesActivity.this.isAdminOf(GroupsMessagesActivity.this)) {
                            // An admin alone in the group deletes it. Otherwise the current user is
                            // removed and the first remaining member becomes admin, so admin b in
                            // [a, b, c] leaves a as admin of [a, c].
                            if (GroupsMessagesActivity.this.group.members.size() < 2) {
                                GroupsMessagesActivity.deleteGroup(GroupsMessagesActivity.this);
                                return;
                            }
                            // The member list is changed only on the local copy. updateGroup then
                            // writes the whole group back.
                            GroupsMessagesActivity.this.group.members.remove(GroupsMessagesActivity.this.currentUser.getUid());
                            GroupsMessagesActivity.this.group.admin = GroupsMessagesActivity.this.group.members.get(0);
                        } else {
                            GroupsMessagesActivity.this.group.members.remove(GroupsMessagesActivity.this.currentUser.getUid());
                        }
                        // true makes the chain finish the screen once the user's messages are
                        // cleared.
                        GroupsMessagesActivity.this.updateGroup(true);
                    }
                });
                return true;
            default:
                return true;
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps messagesRef and messagesLoader so that onDestroy can detach exactly this listener.
     */
    private void loadMemberMessages(String id) {
        this.messages = new ArrayList<>();
        this.dataStore = FirebaseDatabase.getInstance().getReference("GroupsMessages/" + id);
        this.messagesRef = this.dataStore;
        this.messagesLoader = new GroupMessagesLoader(this);
        this.dataStore.addValueEventListener(this.messagesLoader);
    }


    // Removes every message the current user sent to this group, including uploaded images
    public final void clearMessages(final boolean finishAfter) {
        // A single read takes a snapshot of the messages. Messages that arrive later are not
        // cleared.
        FirebaseDatabase.getInstance().getReference().child("GroupsMessages/" + this.groupId).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
                // When the read is cancelled, progress is still dismissed and the screen closes if
                // finishAfter asks for it, so the leave flow does not hang.
                GroupsMessagesActivity.this.dismissProgress();
                if (finishAfter) {
                    GroupsMessagesActivity.this.finish();
                }
            }

            public void onDataChange(DataSnapshot dataSnapshot) {
                // For IMAGE messages, imgPath must be a storage URL. Deletions are started and
                // not awaited. An exception skips only that message, and progress is still
                // dismissed.
                if (dataSnapshot.hasChildren()) {
                    Iterator it = dataSnapshot.getChildren().iterator();
                    while (it.hasNext()) {
                        DataSnapshot snapshot = (DataSnapshot) it.next();
                        try {
                            ChatMessage message = snapshot.getValue(ChatMessage.class);
                            // Only messages whose sender matches the current uid, ignoring case,
                            // are removed. A message with no sender throws and is skipped.
                            if (message.sender.equalsIgnoreCase(GroupsMessagesActivity.this.currentUser.getUid())) {
                                if (!AppUtils.isEmpty(message.type) && message.type.equalsIgnoreCase("IMAGE")) {
                                    GroupsMessagesActivity.this.storage.getReferenceFromUrl(message.imgPath).delete();
                                }
                                snapshot.getRef().removeValue();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                GroupsMessagesActivity.this.dismissProgress();
                // Runs whether or not every deletion succeeded. Only finishAfter decides if the screen
                // closes.
                if (finishAfter) {

                    GroupsMessagesActivity.this.finish();
                }
            }
        });
    }


    public final void updateGroup(final boolean finishAfter) {
        // setValue replaces the whole Groups/<groupId> node with the local group.
        // GroupUpdateListener runs on completion whether or not the write succeeded, and on
        // failure progress is also dismissed here.
        FirebaseDatabase.getInstance().getReference().child("Groups/" + this.groupId).setValue(this.group).addOnCompleteListener(new GroupUpdateListener(this, finishAfter)).addOnFailureListener(new OnFailureListener() {
            public void onFailure(Exception e) {
                GroupsMessagesActivity.this.dismissProgress();
            }
        });
    }
}
