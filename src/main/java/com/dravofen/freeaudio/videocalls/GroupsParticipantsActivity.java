/*
 * Shows a group's headers, member count, background image and participant list, and lets the
 * current user leave the group. Leaving runs a chain of asynchronous steps. If the user is an
 * admin and the group has fewer than two members, the group node is deleted. Otherwise the group
 * is rewritten to Groups/<groupId> with the user removed, and an admin hands the admin role to
 * another member. After that write, GroupMembershipUpdater removes the user's membership index
 * entry, MembershipUpdateListener calls deleteOwnMessages, and that step dismisses progress and
 * returns the group. An admin can also open GroupsAddActivity, whose result replaces the group and
 * redraws the screen through showGroupDetails.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.BaseActivity;
import app.chat.GroupMemberRemover;
import app.chat.GroupParticipantsLoader;
import app.chat.LanguagePrefs;
import app.chat.list.GroupParticipantsAdapter;
import app.chat.callback.Callback;
import app.model.ChatMessage;
import app.model.Group;
import app.model.UserModel;
import app.navigation.AppUtils;
import app.navigation.Navigator;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.dravofen.freeaudio.videocalls.views.profileview.HeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupsParticipantsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    public ImageView backgroundImage;
    public Group group;
    public String groupId;
    public String groupName = "";
    public FirebaseStorage storageRef;
    public HeaderView toolbarHeader, floatHeader;
    public AppBarLayout appBar;
    public Toolbar toolbar;
    public TextView participantsLabel,exitGroupButton;
    public ArrayList<UserModel> memberList;
    public UserModel participants = new UserModel();
    public GroupParticipantsAdapter adapter;
    public boolean headerVisible = false;
    public RecyclerView recyclerView;
    public RelativeLayout noMessageLayout;
    public LanguagePrefs localePrefs;
    public Query participantsQuery;
    public GroupParticipantsLoader participantsLoader;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the inflated layout and its
        // strings use that locale.
        localePrefs = new LanguagePrefs(this);
        String languageToLoad = localePrefs.getLanguage();
        this.setLocale(languageToLoad);
        setContentView(R.layout.activity_group_participants);

        toolbarHeader = findViewById(R.id.toolbar_header_view);
        floatHeader = findViewById(R.id.float_header_view);
        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        participantsLabel = findViewById(R.id.lblParticipants);
        exitGroupButton = findViewById(R.id.txtExitGroup);

        // The group must arrive in the intent under "groupObject"; the following lines read its
        // fields straight away.
        group = (Group) getIntent().getSerializableExtra("groupObject");

        groupName = group.name;
        groupId = group.id;
        storageRef = FirebaseStorage.getInstance();
        storageRef.getReference(new StringBuilder().append("GroupPhotos/").append(groupId).toString());
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        backgroundImage = findViewById(R.id.imgGroupBackground);
        AppUtils.loadImage(group.imageUrl, backgroundImage);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background opens the full image with the group name. If the
                // shared-element animation cannot be built, for example when the context is not an
                // Activity and the cast throws, the catch starts the viewer without it.
                Navigator.appContext = activity;
                Intent intent = new Intent(Navigator.appContext, ImageViewerActivity.class);
                intent.putExtra("imgPath", group.imageUrl);
                intent.putExtra("name", groupName);
                try {
                    // shared-element transition from the tapped image
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                            (Activity) Navigator.appContext, v, Navigator.appContext.getString(R.string.app_name));
                    Navigator.appContext.startActivity(intent, options.toBundle());
                } catch (Exception e) {
                    Navigator.appContext.startActivity(intent);
                }
            }
        });

        noMessageLayout = findViewById(R.id.imgNoMessage);
        noMessageLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(dividerItemDecoration);

        appBar.addOnOffsetChangedListener(this);
        showGroupDetails();
        exitGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leave flow runs only after the user confirms; showProgress stays up until a
                // later step in the chain dismisses it.
                AppUtils.showConfirmation(activity, R.string.strLeave,R.string.strLeaveFromGroup, new Callback() {
                    @Override
                    public void run() {
                        showProgress();
                        if (isCurrentUserAdmin()){
                            // An admin who is the only member, or whose member list is empty,
                            // deletes the whole group node instead. The return skips saveGroup,
                            // and GroupMemberRemover receives the member count.
                            if (group.members.size() < 2){
                                FirebaseDatabase.getInstance().getReference()
                                        .child(new StringBuilder().append("Groups/").append(groupId).toString())
                                        .removeValue()
                                        .addOnCompleteListener(new GroupMemberRemover(GroupsParticipantsActivity.this, group.members.size()));
                                return;
                            }else {
                                // The successor defaults to the second entry, then the loop takes
                                // the first member whose id differs from the current uid, ignoring
                                // case. Example: members [U, B, C] with U current gives B; [B, U]
                                // gives B at index 0.
                                String newAdmin = group.members.get(1);
                                for (int i = 0; i < group.members.size(); i++){
                                    if (!group.members.get(i).equalsIgnoreCase(currentUser.getUid())){
                                        newAdmin = group.members.get(i);
                                        break;
                                    }
                                }
                                group.admin = newAdmin;
                                // List.remove(Object) drops the first entry equal to the uid,
                                // editing group.members in place.
                                group.members.remove(currentUser.getUid());
                            }
                        }else {
                            // members is the same list as group.members, so the removal already
                            // changes the group; the reassignment stores that same list back.
                            List<String> members = group.members;
                            members.remove(currentUser.getUid());
                            group.members = members;
                        }
                        // Starts the write-and-cleanup chain with finishAfter true, so the screen
                        // closes once the messages have been processed.
                        saveGroup(true);
                    }
                });
            }
        });
    }

    /**
     * Compares the stored admin id with the signed-in uid, ignoring case; group.admin and
     * currentUser must be non-null here.
     */
    public final boolean isCurrentUserAdmin(){
        if (group.admin.equalsIgnoreCase(currentUser.getUid())){
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the headers, member count and background from the current group, then registers a
     * participant loader in place of the previous one. Called from onCreate and again after an
     * edit returns.
     */
    public final void showGroupDetails(){

        String createdDate = AppUtils.formatDate(activity, group.createdAt);
        String strCreatedOn = String.format(getString(R.string.strCreatedOn), createdDate);
        groupName = group.name;
        toolbarHeader.bindTo(groupName, strCreatedOn);
        floatHeader.bindTo(groupName, strCreatedOn);
        String strParticipants = String.format(getString(R.string.strParticipants), group.members.size());
        participantsLabel.setText(strParticipants);
        AppUtils.loadImage(group.imageUrl, backgroundImage);

        // The list and model are reset before the new loader is registered, so a reload after an
        // edit starts from empty.
        memberList = new ArrayList<>();
        participants = new UserModel();

        // register a listener that loads the group's participants, removing the earlier one
        Query query = AppUtils.getUsersRef();
        GroupParticipantsLoader participantsLoader = new GroupParticipantsLoader(this);
        // The old loader is detached through the field before the field is overwritten. In the
        // other order the new loader would be passed to removeEventListener, and the old one would
        // stay attached. On the first call participantsQuery is null and nothing is removed.
        if (participantsQuery != null) participantsQuery.removeEventListener(this.participantsLoader);
        query.addValueEventListener(participantsLoader);
        participantsQuery = query;
        this.participantsLoader = participantsLoader;
    }

    /**
     * Hands the possibly edited group back to the caller under "groupObject" with
     * RESULT_FIRST_USER, then closes the screen.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("groupObject", group);
        setResult(Activity.RESULT_FIRST_USER, intent);
        finish();
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is how far the app bar has collapsed. With a range of 300, an offset of -300
        // gives 1.0 (fully collapsed) and an offset of -150 gives 0.5. A range of 0 makes it NaN
        // or Infinity, and then neither branch runs.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // headerVisible records which branch ran last, so each branch acts only once per collapse
        // or expand instead of on every scroll frame.
        if (percentage == 1f && headerVisible) {
            // Collapsing
            toolbarHeader.setVisibility(View.VISIBLE);
            headerVisible = !headerVisible;
        } else if (percentage < 1f && !headerVisible) {    // Expanding
            headerVisible = !headerVisible;
            toolbarHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every message of the group once and removes those sent by the current user, compared
     * ignoring case. An exception skips only that message. Progress is dismissed and the screen
     * finishes if asked, also on a database error.
     */
    public final void deleteOwnMessages(boolean finishAfter) {
        // now delete your messages...
        FirebaseDatabase.getInstance().getReference()
                .child(new StringBuilder().append("GroupsMessages/").append(groupId).toString())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                try {
                                    // A child that cannot be mapped, or that has a null sender,
                                    // throws here and is skipped by the catch below.
                                    ChatMessage chatMessage = snapshot1.getValue(ChatMessage.class);
                                    if (chatMessage.sender.equalsIgnoreCase(currentUser.getUid())) {
                                        // The removal is not awaited, so the loop and the finish
                                        // can complete before the database delete does.
                                        snapshot1.getRef().removeValue();
                                        // Only non-null types equal to "IMAGE", ignoring case,
                                        // also get the storage call for imgPath.
                                        if (!AppUtils.isEmpty(chatMessage.type) && chatMessage.type.equalsIgnoreCase("IMAGE")){
                                            storageRef.getReferenceFromUrl(chatMessage.imgPath).delete();
                                        }
                                    }
                                }catch (Exception ignored){
                                }
                            }
                        }

                        // Reached whether or not a message threw.
                        dismissProgress();
                        if (finishAfter){
                            finishWithResult();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read takes the same exit as a finished one, so progress is
                        // not left on screen.
                        dismissProgress();
                        if (finishAfter){
                            finishWithResult();
                        }
                    }
                });
    }

    /**
     * Builds a Locale from the language code and writes it into the Resources configuration, which
     * affects resources loaded after the call.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Overwrites the whole Groups/<groupId> node with the in-memory group. The completion listener
     * runs after success and after failure, so the membership and message cleanup follows either
     * way. A failure also dismisses progress here.
     */
    public final void saveGroup(boolean finishAfter) {
        FirebaseDatabase.getInstance().getReference()
                .child(new StringBuilder().append("Groups/").append(groupId).toString())
                .setValue(group)
                .addOnCompleteListener(new GroupMembershipUpdater(this, finishAfter))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1357 is the request code used when opening GroupsAddActivity. Only an OK result with
        // data replaces the group, and showGroupDetails then redraws the screen and re-registers
        // the participant loader.
        if (requestCode == 1357 && resultCode == Activity.RESULT_OK && data != null) {
            group = (Group) data.getSerializableExtra("groupObject");
            showGroupDetails();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_group_add, menu);
        // The icon set here replaces whatever icon the menu resource gives the item.
        menu.findItem(R.id.itemGroupSave).setIcon(R.drawable.ic_group_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.itemGroupSave) {

            // Only the admin may edit. The group and its id are passed to the editor, and the
            // result comes back through onActivityResult with code 1357. Other users get a toast
            // instead.
            if (isCurrentUserAdmin()){
                Intent intent = new Intent(activity, GroupsAddActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupObject", group);
                startActivityForResult(intent, 1357);
            }else {
                dialogHelper.showToast(getString(R.string.msgOnlyAdminEdit));
            }
        }
        // Returns true for every item, so all selections are reported as handled; the up arrow is
        // served by the toolbar navigation listener.
        return true;
    }
}
