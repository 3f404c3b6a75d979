/*
 * Lets the user pick an image, preview it and upload it to Firebase Cloud Storage, and stores a
 * typed report text as a new child under the "Reports" node of the Realtime Database. onCreate
 * wires the views, the storage and database references and the click listeners. The image
 * chooser's result arrives in onActivityResult, which fills selectedImageUri and the preview.
 * Pressing upload runs uploadImage, which needs selectedImageUri and names the stored object with
 * getFileExtension, and then, separately, pushes the message text if it is not empty. Progress,
 * success and failure are reported through one shared progress dialog, an alert dialog and toasts.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.chat.BaseActivity;
import app.chat.CancelDialogListener;
import app.chat.LanguagePrefs;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;
import java.util.Locale;

public class Report extends BaseActivity {
    public Button uploadButton;
    public RelativeLayout chooseImageLayout;
    public ImageView previewImage;
    public Uri selectedImageUri;
    /**
     * Created once in onCreate and reused for every upload; uploadImage sets its title before
     * showing it, so it must not be called before onCreate has run.
     */
    public ProgressDialog progressDialog3;
    /**
     * Prefix of every uploaded object's path; the trailing "/" makes the timestamped name a child
     * inside this folder.
     */
    public String uploadFolder = "All_Report/";
    /**
     * Node name that uploadsDatabaseRef points at; the reference is built from it in onCreate.
     */
    public String uploadsDatabaseName = "All_Report_Uploads_Database";
    public EditText messageInput;
    public DatabaseReference reportsRef;
    public DatabaseReference databaseRoot;
    public LanguagePrefs localeStore;

    public StorageReference storageReference;
    public DatabaseReference uploadsDatabaseRef;

    /**
     * Passed to startActivityForResult by the chooser; onActivityResult accepts a result only when
     * it carries this same value.
     */
    public int pickImageRequestCode = 7;

    /*
     * Method to upload file to Firebase Cloud Storage
     */
    public void uploadImage() {
        // With no chosen image nothing is uploaded and the dialog is never shown; the else branch
        // only shows a toast.
        if (selectedImageUri != null) {
            progressDialog3.setCancelable(false); //prevents the progress dialog from being cancelled by user's touch.
            progressDialog3.setTitle("Report is Uploading...");
            progressDialog3.show(); //Shows a progress dialog

            /*
             * Get file extension
             */
            final StorageReference fileReference = this.storageReference.child(uploadFolder + System.currentTimeMillis() + "." + getFileExtension(selectedImageUri));
            // The object name is uploadFolder, then the current time in milliseconds, then the
            // extension, e.g. "All_Report/1234567890123.png".
            StorageTask uploadTask = fileReference.putFile(selectedImageUri);


            //Get the UploadTask returned by StorageReference.putFile to monitor and manager the file upload
            OnSuccessListener<UploadTask.TaskSnapshot> successListener = taskSnapshot -> {
                // Task listeners added without an executor run on the main thread, so the dialogs
                // and views can be changed here directly.
                progressDialog3.dismiss(); //Hides a progress dialog after completing upload
                // Hiding the preview after success leaves selectedImageUri set; only the view is
                // affected.
                previewImage.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(Report.this);
                builder.setMessage(getString(R.string.succ));
                builder.setPositiveButton(R.string.okthanks, new CancelDialogListener(Report.this));
                builder.create().show();
                uploadsDatabaseRef.push().getKey();
            };
            uploadTask.addOnSuccessListener(successListener);

            // Dismissing the non-cancelable dialog is what makes the screen usable again after a
            // failed upload; the exception's message is shown as-is.
            OnFailureListener failureListener = e -> {
                progressDialog3.dismiss();
                Toast.makeText(Report.this, e.getMessage(), Toast.LENGTH_LONG).show();
            };
            uploadTask.addOnFailureListener(failureListener);

            // Each progress event sets the same title, replacing the one set before the upload
            // began.
            OnProgressListener<UploadTask.TaskSnapshot> progressListener = taskSnapshot -> progressDialog3.setTitle("Repport is sending...");
            uploadTask.addOnProgressListener(progressListener);
        } else {
            Toast.makeText(Report.this, "Please Select Image", Toast.LENGTH_LONG).show(); //when file is not selected by user
        }
    }


    /**
     * Method to get file extension of uploaded image
     */
    public String getFileExtension(Uri uri) {
        // When the resolver reports no type for the URI (file: URIs), the extension comes from the
        // name.
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // A content URI typed "image/png" yields "png"; a null type falls back to reading the
        // extension from the URI string.
        String type = contentResolver.getType(uri);
        return type == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString()) : mimeTypeMap.getExtensionFromMimeType(type);
    }


    /**
     * Replaces the locale in the activity's resource configuration, so resources looked up
     * afterwards resolve in lang; onCreate passes the language stored in LanguagePrefs.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Toggles a button's selection and picks the color from the state before the toggle: an
     * unselected button turns white and becomes selected, and a selected one turns grey_60 and
     * becomes unselected.
     */
    public void genreClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setTextColor(button.isSelected() ? getResources().getColor(R.color.grey_60) : Color.WHITE);
            button.setSelected(!button.isSelected());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser's own request code with RESULT_OK and a non-null data URI is accepted;
        // cancelling leaves the earlier selection untouched.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            try {
                // The whole image is decoded into a bitmap just for the preview.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                previewImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                // If decoding fails, selectedImageUri already holds the new URI while the preview
                // keeps its old image, so uploadImage still uploads the new file.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        localeStore = new LanguagePrefs(this);
        setLocale(localeStore.getLanguage());
        messageInput = findViewById(R.id.textdata);
        this.storageReference = FirebaseStorage.getInstance().getReference();
        this.uploadsDatabaseRef = FirebaseDatabase.getInstance().getReference(uploadsDatabaseName);
        chooseImageLayout = findViewById(R.id.ButtonChooseImage);
        uploadButton = findViewById(R.id.ButtonUploadImage);
        previewImage = findViewById(R.id.ShowImageView);
        progressDialog3 = new ProgressDialog(this);
        chooseImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Please Select Image"), pickImageRequestCode);
            }
        });
        databaseRoot = FirebaseDatabase.getInstance().getReference();
        // Reference to the "Reports" node
        reportsRef = databaseRoot.child("Reports");
        // The upload and the text report are independent: uploadImage runs first regardless of the
        // text, so an empty message can show both the missing-image toast and the failure toast.
        uploadButton.setOnClickListener(v -> {
            uploadImage();
            if (messageInput.getText().toString().isEmpty()) {
                Toast.makeText(Report.this, R.string.failed, Toast.LENGTH_SHORT).show();
            } else {
                String message = messageInput.getText().toString();
                // push() adds a child with a generated key, so every report is a separate entry
                // under "Reports"; the text entry and the uploaded file share no key.
                reportsRef.push().setValue(message);
                // Clearing the field means a second press without new text takes the empty branch
                // instead of storing the same text again.
                messageInput.setText("");
            }
        });
        final ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }
}
