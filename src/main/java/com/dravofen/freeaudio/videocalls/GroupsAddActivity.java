/*
 * Collects a group name and picture. Started without a "groupObject" extra, the send button passes
 * the typed name on to GroupsAddActivity2. Started with one, the fields are filled from that
 * group, a cropped picture is uploaded to storage and its download URL is kept on the group, and
 * send writes the name and imageUrl under the group's id in Groups before returning the group. The
 * picture comes from a crop activity started by tapping the avatar, and its result arrives in
 * onActivityResult.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.model.Group;
import app.navigation.AppUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Locale;

public class GroupsAddActivity extends BaseActivity {

    /**
     * Kept so that a later crop result can see an upload still running and skip starting another.
     */
    public StorageTask<UploadTask.TaskSnapshot> avatarUploadTask;
    public LanguagePrefs prefs;
    /**
     * Null unless the intent carried a group; it switches both onActivityResult and openNextScreen
     * between their two branches.
     */
    public Group group;


    public void updateLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Ends the screen with finish() alone, so no result is set and the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout is inflated after the change.
        prefs = new LanguagePrefs(this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);
        setContentView(R.layout.activity_add_group);

        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(view -> onBackPressed());
        ImageView imgAvatar = findViewById(R.id.imgAvatar);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        CircleImageView avatar = findViewById(R.id.imgAvatar);

        avatar.setOnClickListener((view) -> {

            CropImage.ActivityBuilder builder = CropImage.activity();
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.setFixAspectRatio(true);
            // On API 28 and above the crop shape is RECTANGLE, and below that it is OVAL.
            if (Build.VERSION.SDK_INT >= 28) {
                builder.setCropShape(CropImageView.CropShape.RECTANGLE);
            } else {
                builder.setCropShape(CropImageView.CropShape.OVAL);
            }

            // The request code must match the check in onActivityResult.
            startActivityForResult(builder.getIntent(this), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);


        });



        ImageButton send = findViewById(R.id.send);
        send.setOnClickListener(view -> openNextScreen());
        // Started for request 1357 with the group to edit: its name and picture are shown.
        group = (Group) getIntent().getSerializableExtra("groupObject");
        if (group != null) {
            ((EditText) findViewById(R.id.edittext1)).setText(group.name);
            AppUtils.loadImage(group.imageUrl, avatar);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked so that both the success and the
            // error branch can use it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // The cropper's error code is the other result this screen tells apart.
            if (resultCode == RESULT_OK) {

                Uri avatarUri = result.getUri();


                // Only an edited group's picture is uploaded, and not while an upload is in progress.
                if (group == null || avatarUploadTask != null && avatarUploadTask.isInProgress()) {
                    return;
                }
                // The object path is GroupPhotos, the group id, then the current millis plus the
                // file extension; for example, 1234.jpg. Each upload therefore gets a new name.
                StorageReference ref = FirebaseStorage.getInstance().getReference("GroupPhotos/" + group.id).child(System.currentTimeMillis() + "." + AppUtils.getFileExtension(this, avatarUri));
                avatarUploadTask = ref.putFile(avatarUri);
                // The URL is fetched once the upload completes, whatever its outcome, and only a
                // successful lookup updates group.imageUrl and the avatar. The database is written
                // later, from openNextScreen.
                avatarUploadTask.addOnCompleteListener(task -> ref.getDownloadUrl().addOnSuccessListener(url -> {
                    group.imageUrl = url.toString();
                    AppUtils.loadImage(group.imageUrl, findViewById(R.id.imgAvatar));
                }));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    public void openNextScreen() {
        EditText editText = findViewById(R.id.edittext1);
        String text = editText.getText().toString();
        if (group != null) {
            // Editing: only the name and picture are stored, and the group is handed back with RESULT_OK.
            group.name = text;
            HashMap<String, Object> edits = new HashMap<>();
            edits.put("name", group.name);
            edits.put("imageUrl", group.imageUrl);
            // finish() runs in the completion listener whether the update succeeded or not, so the
            // screen stays open until the write ends.
            FirebaseDatabase.getInstance().getReference("Groups").child(group.id).updateChildren(edits).addOnCompleteListener(task -> {
                setResult(RESULT_OK, new Intent().putExtra("groupObject", group));
                finish();
            });
            return;
        }
        // Creating a group: the raw text, even when empty, is passed on under the EXTRA_TEXT key,
        // and nothing is written here.
        Intent intent = new Intent(this, GroupsAddActivity2.class);
        intent.putExtra("com.totockapp.ai.EXTRA_TEXT", text);
        startActivity(intent);
    }


}
