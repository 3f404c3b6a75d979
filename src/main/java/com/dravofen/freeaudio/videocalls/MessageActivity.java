/*
 * Runs a one-to-one chat screen on the Firebase Realtime Database. Each message is written twice,
 * under Chats_v2/<current user>/<other user> and Chats_v2/<other user>/<current user>, and the
 * screen lists the second copy. onCreate attaches value listeners for the current user's name, the
 * other user's profile and the Others/<current user> typing node. The other user's profile
 * listener then calls loadMessages, which rebuilds the list adapter on every change. The
 * unseen-message query is attached in onResume and removed in onPause and onDestroy; onDestroy
 * also removes the other listeners and clears the typing flag.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import app.chat.ImageUploadListener;
import app.chat.LanguagePrefs;
import app.chat.MessageCleanupListener;
import app.chat.MessageImageLoader;
import app.chat.MessageInputWatcher;
import app.chat.MessageNotifier;
import app.chat.MessageSeenListener;
import app.chat.ResultContinuation;
import app.chat.TypingIndicatorListener;
import app.chat.UploadFailureListener;
import app.chat.callback.Callback;
import app.chat.list.GroupChatAdapter;
import app.model.ChatMessage;
import app.model.UserModel;
import app.chat.network.FcmService;
import app.chat.network.RetrofitClient;
import app.navigation.AppUtils;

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
import com.google.firebase.storage.StorageTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements OnClickListener for the avatar button only, which onCreate registers with this
 * activity.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * loadMessages creates a new list on each call and clears and refills it on every delivery;
     * the adapter receives this same list.
     */
    public ArrayList<ChatMessage> messages;
    public CircleImageView profileImage;
    public String displayName;
    public TextView usernameView;
    public String currentUserId;
    public String otherUserId;
    public String otherUserStatus;
    /**
     * Holds currentUserId/otherUserId: the node sendMessage writes to, the node the unseen query
     * watches, and the suffix of the photo folder.
     */
    public String sentChatPath;
    /**
     * Holds otherUserId/currentUserId: the copy that loadMessages reads for display.
     */
    public String receivedChatPath;
    public GroupChatAdapter adapter;
    public AppCompatEditText messageInput;
    public FloatingActionButton sendButton;
    public RecyclerView messageList;
    public TextView typingView;
    public Toolbar toolbar;
    public Intent intent;
    public FcmService fcmService;
    /**
     * Filled by the user listener in onCreate with the current user's username. sendMessage passes
     * it on as the sender name. It stays null until that listener delivers.
     */
    public String senderName;

    /**
     * sendMessage sets this to true at its start and to false after the notification lookup is
     * queued.
     */
    public boolean isSending = false;

    /**
     * The query and listener pairs are kept so that the same instances can later be removed.
     */
    public Query seenRef;
    public ValueEventListener seenListener;
    public Query userRef, receiverRef, typingRef, messagesRef;
    public ValueEventListener userListener, receiverInfoListener, typingListener, messagesListener;
    public ImageView avatarButton;
    public Uri imageUri = null;
    public StorageReference photoRef;
    public FirebaseStorage storage;
    /**
     * Holds the most recent upload; onActivityResult refuses a new upload while this reports
     * isInProgress.
     */
    public StorageTask uploadTask;

    public LanguagePrefs localePrefs;

    /**
     * displayName stays "Sender" until the receiver listener replaces it with the other user's
     * username; loadMessages passes it to the adapter.
     */
    public MessageActivity() {
        displayName = "Sender";
    }


    /**
     * Runs after the clear-my-chats confirmation. It shows progress, then runs two one-shot
     * queries for children whose sender equals the current user. The query on sentChatPath goes to
     * MessageImageLoader and the one on receivedChatPath goes to MessageCleanupListener. Both
     * paths must already be set by onCreate.
     */
    public static void startListening(MessageActivity messageActivity) {
        messageActivity.showProgress();
        FirebaseDatabase.getInstance().getReference("Chats_v2").child(messageActivity.sentChatPath)
                .orderByChild("sender")
                .equalTo(messageActivity.currentUserId)
                .addListenerForSingleValueEvent(new MessageImageLoader(messageActivity));
        FirebaseDatabase.getInstance().getReference("Chats_v2").child(messageActivity.receivedChatPath)
                .orderByChild("sender")
                .equalTo(messageActivity.currentUserId)
                .addListenerForSingleValueEvent(new MessageCleanupListener(messageActivity));
    }


    /**
     * Static forwarder to setTyping(false); startTypingFromActivity below is its true counterpart.
     */
    public static void stopTypingFromActivity(MessageActivity messageActivity) {
        messageActivity.setTyping(false);
    }


    public static void startTypingFromActivity(MessageActivity messageActivity) {
        messageActivity.setTyping(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the request code passed to startActivityForResult in onClick.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A single result object serves both outcomes: it supplies the URI on success and the
            // exception on a crop error.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                this.imageUri = result.getUri();
                // A new upload starts only when no task exists yet or the earlier task fails the
                // isInProgress() check. Otherwise the user only sees the "upload in progress" toast.
                if (this.uploadTask == null || !this.uploadTask.isInProgress()) {
                    final ProgressDialog progressDialog = new ProgressDialog(this.activity);
                    progressDialog.setMessage(getString(R.string.msg_image_upload));
                    progressDialog.show();
                    if (this.imageUri != null) {
                        // The file name is the current time in milliseconds plus the picked file's
                        // extension, for example 12345.jpg, placed under
                        // ChatPhotos/<sentChatPath>.
                        StorageReference fileRef = photoRef.child(System.currentTimeMillis() + "." + AppUtils.getFileExtension(this.activity, imageUri));
                        this.uploadTask = fileRef.putFile(this.imageUri);
                        // The upload is chained through ResultContinuation with fileRef. The
                        // completion and failure listeners both get the dialog, so on this path
                        // dismissing it is left to them.
                        this.uploadTask.continueWithTask(new ResultContinuation(this, fileRef))
                                .addOnCompleteListener(new ImageUploadListener(this, progressDialog))
                                .addOnFailureListener(new UploadFailureListener(this, progressDialog));
                        return;
                    }
                    // No upload started, so the dialog is dismissed here.
                    progressDialog.dismiss();
                    Toast.makeText(this.activity, "No Image selected!", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this.activity, this.activity.getString(R.string.msgUploadInProgress), Toast.LENGTH_LONG).show();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling; the toolbar up arrow also
        // ends here.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Opens the crop screen with guidelines ON and a rectangular shape. The result comes back
        // in onActivityResult under the cropper's request code.
        if (view.getId() == R.id.imgAvatar) {
            CropImage.ActivityBuilder builder = CropImage.activity();
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.setFixAspectRatio(true);
            builder.setCropShape(CropImageView.CropShape.RECTANGLE);
            startActivityForResult(builder.getIntent(this), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        localePrefs = new LanguagePrefs(this);
        // The locale is applied before setContentView so that the layout inflates with the chosen
        // language's strings.
        applyLocale(localePrefs.getLanguage());
        setContentView(R.layout.activity_message);
        // activity (a BaseActivity field) serves as the Context for dialogs, toasts and the
        // adapter.
        this.activity = this;
        this.fcmService = RetrofitClient.getRetrofit("https://fcm.googleapis.com/").create(FcmService.class);
        this.avatarButton = findViewById(R.id.imgAvatar);
        this.profileImage = findViewById(R.id.imageView);
        this.typingView = findViewById(R.id.txtTyping);
        this.usernameView = findViewById(R.id.txtUsername);
        this.toolbar = findViewById(R.id.toolbar);
        this.messageList = findViewById(R.id.recyclerView);
        this.messageInput = findViewById(R.id.editTextChat);
        this.sendButton = findViewById(R.id.buttonChatSend);
        this.typingView.setText("");
        setSupportActionBar(this.toolbar);
        // getSupportActionBar is not null here because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.onBackPressed();
            }
        });
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        this.currentUser = firebaseAuth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, and this line then throws, so the
        // screen needs a signed-in user.
        this.currentUserId = this.currentUser.getUid();
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Users").child(this.currentUserId);
        // dataStore is only a working reference and is reassigned in onCreate, loadMessages and
        // setTyping; the listener references live in the dedicated fields.
        this.dataStore = userRef;
        // Remembers the current user's name for outgoing notifications
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    UserModel user = snapshot.getValue(UserModel.class);
                    MessageActivity.this.senderName = user.username;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        };
        userRef.addValueEventListener(userListener);
        this.userRef = userRef;
        this.userListener = userListener;
        this.intent = getIntent();
        // The caller must supply the "userId" extra, because the chat paths, the photo folder and
        // the profile lookup all depend on it.
        this.otherUserId = this.intent.getStringExtra("userId");
        // For example, current user "a" and other user "b" give sentChatPath "a/b" and
        // receivedChatPath "b/a".
        this.sentChatPath = this.currentUserId + "/" + this.otherUserId;
        this.receivedChatPath = this.otherUserId + "/" + this.currentUserId;
        this.storage = FirebaseStorage.getInstance();
        this.photoRef = this.storage.getReference(new StringBuilder("ChatPhotos/").append(this.sentChatPath).toString());
        this.messageList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        // Stacking from the end keeps the list anchored at the bottom, where the last messages
        // appear.
        linearLayoutManager.setStackFromEnd(true);
        this.messageList.setLayoutManager(linearLayoutManager);
        DatabaseReference receiverRef = FirebaseDatabase.getInstance().getReference("Users").child(this.otherUserId);
        this.dataStore = receiverRef;
        // Shows the other user's profile and then loads the conversation
        ValueEventListener receiverInfoListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.hasChildren()) {
                    UserModel user = snapshot.getValue(UserModel.class);
                    MessageActivity.this.usernameView.setText(user.username);
                    MessageActivity.this.displayName = user.username;
                    MessageActivity.this.otherUserStatus = user.status;
                    MessageActivity.this.typingView.setText(MessageActivity.this.otherUserStatus);
                    AppUtils.loadImage(user.imageURL, MessageActivity.this.profileImage);
                    // Messages load only once the other user's profile exists. Each delivery
                    // creates a new list and replaces the listener on the conversation.
                    MessageActivity.this.loadMessages(user.imageURL);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        };
        receiverRef.addValueEventListener(receiverInfoListener);
        this.receiverRef = receiverRef;
        this.receiverInfoListener = receiverInfoListener;
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so text made only of spaces counts as empty and shows the
                // cannot-send toast.
                String trim = MessageActivity.this.messageInput.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    MessageActivity.this.dialogHelper.showToast(MessageActivity.this.getString(R.string.strCantSendMsg));
                } else {
                    MessageActivity.sendMessage(MessageActivity.this, "TEXT", trim);
                }
                // The input is cleared in both branches.
                MessageActivity.this.messageInput.setText("");
            }
        });
        findViewById(R.id.viewProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.dialogHelper.openUserProfile(MessageActivity.this.otherUserId);
            }
        });
        this.avatarButton.setOnClickListener(this);
        AppUtils.initialize();
        this.messageInput.addTextChangedListener(new MessageInputWatcher(this));
        // setTyping writes to Others/<other user>, so the other user's device, running this same
        // code, writes into this Others/<current user> node, which TypingIndicatorListener
        // watches.
        this.dataStore = FirebaseDatabase.getInstance().getReference("Others").child(this.currentUserId);
        Query othersRef = this.dataStore;
        TypingIndicatorListener typingIndicatorListener = new TypingIndicatorListener(this);
        othersRef.addValueEventListener(typingIndicatorListener);
        this.typingRef = othersRef;
        this.typingListener = typingIndicatorListener;
        // The listener and its reference are kept in fields so onResume attaches, and onPause and
        // onDestroy detach, the same pair.
        Query msgSeenTarget = FirebaseDatabase.getInstance().getReference("Chats_v2")
                .child(this.sentChatPath)
                .orderByChild("msgseen")
                .equalTo(false);
        // The listener is only created here; onResume attaches it.
        MessageSeenListener messageSeenListener = new MessageSeenListener(this);
        this.seenRef = msgSeenTarget;
        this.seenListener = messageSeenListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause removes this listener, so it is attached once per foreground period.
        seenRef.addValueEventListener(seenListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            seenRef.removeEventListener(seenListener);
            userRef.removeEventListener(userListener);
            receiverRef.removeEventListener(receiverInfoListener);
            typingRef.removeEventListener(typingListener);
            // messagesRef stays null if the other user's profile never loaded, because only
            // loadMessages sets it.
            if (messagesRef != null) messagesRef.removeEventListener(messagesListener);
            // Writes typing=false to Others/<other user> so that the other side stops showing this
            // user as typing.
            setTyping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            seenRef.removeEventListener(seenListener);
            setTyping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same map under a separate push key on both chat paths, so each side has its own
     * copy with its own msgseen flag. It then looks up Tokens/<receiverId> once and hands the
     * result to MessageNotifier together with senderName, which is null if the user listener has
     * not yet delivered.
     */
    public static void sendMessage(MessageActivity messageActivity, String type, String message) {
        messageActivity.isSending = true;
        String senderId = messageActivity.currentUserId;
        String receiverId = messageActivity.otherUserId;
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        HashMap hashMap = new HashMap();
        hashMap.put("sender", senderId);
        hashMap.put("receiver", receiverId);
        hashMap.put("message", message);
        hashMap.put("type", type);
        // imgPath is set only when type is IMAGE; it then repeats the message value.
        if (!type.equalsIgnoreCase("TEXT") && type.equalsIgnoreCase("IMAGE")) {
            hashMap.put("imgPath", message);
        }
        // msgseen starts as false, which is what the unseen query in onCreate matches.
        hashMap.put("msgseen", false);
        hashMap.put("datetime", AppUtils.getDateTime());
        // Push keys sort by creation time, so the order of children follows the order in which
        // messages were sent.
        rootRef.child("Chats_v2").child(messageActivity.sentChatPath).push().setValue(hashMap);
        rootRef.child("Chats_v2").child(messageActivity.receivedChatPath).push().setValue(hashMap);
        AppUtils.onMessageSent(messageActivity.getApplicationContext());
        try {
            if (messageActivity.isSending) {
                // Ordering by key and matching receiverId selects the token entry keyed by the
                // receiver's id.
                Query tokensRef = FirebaseDatabase.getInstance().getReference("Tokens").orderByKey();

                Query receiverTokenRef = tokensRef.equalTo(receiverId);
                MessageNotifier messageNotifier = new MessageNotifier(messageActivity, messageActivity.senderName, message, type);
                receiverTokenRef.addListenerForSingleValueEvent(messageNotifier);
            }
            messageActivity.isSending = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * The receiver listener calls this on each profile change; imageUrl is the other user's image,
     * which is passed to the adapter.
     */
    public final void loadMessages(final String imageUrl) {
        this.messages = new ArrayList<>();
        this.dataStore = FirebaseDatabase.getInstance().getReference("Chats_v2").child(this.receivedChatPath);
        Query chatsRef = this.dataStore;
        ValueEventListener messagesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The list is cleared before it is refilled so that repeated deliveries do not
                // duplicate messages.
                MessageActivity.this.messages.clear();
                if (snapshot.hasChildren()) {
                    for (DataSnapshot child : snapshot.getChildren()) {
                        // A child that fails to deserialize, or yields null, throws here and is
                        // skipped; so is a message whose text is empty.
                        try {
                            ChatMessage chatMessage = child.getValue(ChatMessage.class);
                            if (!AppUtils.isEmpty(chatMessage.message)) {
                                MessageActivity.this.messages.add(chatMessage);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                try {
                    // Every delivery creates a new adapter instead of notifying the existing one.
                    MessageActivity.this.adapter = new GroupChatAdapter(MessageActivity.this.activity, MessageActivity.this.messages, MessageActivity.this.displayName, imageUrl);
                    MessageActivity.this.messageList.setAdapter(MessageActivity.this.adapter);
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {}
        };
        // The previous pair is removed before the new one is attached, so the conversation has one
        // listener at a time.
        if (this.messagesRef != null) this.messagesRef.removeEventListener(this.messagesListener);
        chatsRef.addValueEventListener(messagesListener);
        this.messagesRef = chatsRef;
        this.messagesListener = messagesListener;
    }

    /**
     * Uses updateChildren so that only typingwith and typing change in Others/<other user>,
     * leaving that node's other children as they are.
     */
    public final void setTyping(boolean typing) {
        try {
            this.dataStore = FirebaseDatabase.getInstance().getReference("Others").child(this.otherUserId);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("typingwith", this.currentUserId);
            hashMap.put("typing", typing);
            this.dataStore.updateChildren(hashMap);
        } catch (Exception ignored) {
        }
    }

    /**
     * length is the input length when the call is made. After 800 ms, typing is cleared only if
     * the length is still the same. A call with 5 followed by typing up to 7 does nothing, while a
     * length still at 5 sets typing to false.
     */
    public final void clearTypingAfterDelay(final int length) {

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentLength = MessageActivity.this.messageInput.getText().length();
                if (length == currentLength) {
                    MessageActivity.this.setTyping(false);
                }
            }
        }, 800);
    }

    /** to set the language**/

    public void applyLocale(String lang) {

        // lang is a language code such as "en". The change applies to this app's Resources
        // configuration.
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Only resources loaded after this call use the new locale, which is why onCreate applies
        // it before inflating the layout.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

            // Reuses the group menu: it hides the add, edit, leave and delete items and retitles
            // the info item as user info.
            getMenuInflater().inflate(R.menu.menu_groups, menu);
            MenuItem infoItem = menu.findItem(R.id.itemGroupInfo);
            MenuItem addItem = menu.findItem(R.id.itemAddGroup);
            MenuItem editItem = menu.findItem(R.id.itemEditGroup);
            MenuItem leaveItem = menu.findItem(R.id.itemLeaveGroup);
            MenuItem deleteItem = menu.findItem(R.id.itemDeleteGroup);
            addItem.setVisible(false);
            editItem.setVisible(false);
            leaveItem.setVisible(false);
            deleteItem.setVisible(false);
            infoItem.setTitle(R.string.strUserInfo);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        if(menuItem.getItemId() == R.id.itemClearMyChats){
            // Clearing runs only after the user confirms the dialog.
            AppUtils.showConfirmation(this.activity, R.string.strDelete, R.string.strDeleteOwnChats, new Callback() {
                @Override
                public void run() {
                    MessageActivity.startListening(MessageActivity.this);
                }
            });
        }
        else if(menuItem.getItemId() == R.id.itemGroupInfo){
            dialogHelper.openUserProfile(MessageActivity.this.otherUserId);
        }

        // Returns true for every item, matched or not.
        return true;
    }

}
