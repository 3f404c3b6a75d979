/*
 * Shows a user's profile (name, about, gender and avatar) and lets the signed-in user edit their
 * own. onCreateView loads a native banner ad and resolves the user id from the intent's "userId"
 * extra, falling back to the signed-in uid. When that id differs from the signed-in uid (ignoring
 * case), it removes the edit click handlers, then listens on Users/<id> to fill the texts and
 * images. Tapping the avatar opens an image cropper. onActivityResult uploads the cropped file
 * under the Storage folder Uploads and hands completion and failure to listener objects built from
 * this fragment and the progress dialog. The about dialog writes the trimmed text to the signed-in
 * user's about child.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import app.model.UserModel;
import app.navigation.AppUtils;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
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
import com.dravofen.freeaudio.videocalls.R;
import com.dravofen.freeaudio.videocalls.UsernameActivity2;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileFragment2 extends BaseUserFragment {

    /**
     * The Uploads folder reference, set in onCreateView; onActivityResult creates each file's
     * child under it.
     */
    public StorageReference storageRef;
    /**
     * The most recent upload; onActivityResult checks it to refuse a second upload while this one
     * is still running.
     */
    public StorageTask uploadTask;
    /**
     * The URI of the last cropped image returned by the cropper.
     */
    public Uri imageUri;
    public String imageUrl;
    /**
     * The cached about text from the latest snapshot; showEditAboutDialog pre-fills its field with
     * it, and it is empty before any data arrives.
     */
    public String about = "";
    public String gender = "";
    public String userId = "";
    public FirebaseUser currentUser;
    public FirebaseStorage storage;
    public CircleImageView avatarView;
    public DatabaseReference userRef;
    /**
     * Set to the same object as userRef; onDestroyView removes the listener through this field.
     */
    public Query userQuery;
    public ValueEventListener userListener;
    /**
     * Receives the same image URL as the avatar in onDataChange.
     */
    public ImageView blueBadgeView;
    //ADS
    public NativeAdLayout adContainer;
    public LinearLayout adView;
    public NativeBannerAd bannerAd;

    @Override
    public void onDestroy() {
        // bannerAd is null once onDestroyView has cleared it, so this call is skipped after the
        // view is gone.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping these references lets the ad container and the ad object be collected with the
        // old view.
        adContainer = null;
        bannerAd = null;
        // Depends on onCreateView having assigned both userQuery and userListener.
        userQuery.removeEventListener(userListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The ad is destroyed on every pause and again on stop; only onCreateView creates a new
        // one, so an ad destroyed here is not reloaded on resume.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Opens the cropper. The result comes back to onActivityResult under the cropper's request code, so
     * both places must use the same code.
     */
    public final void startImageCrop() {
        // Builds the cropper intent with guidelines shown and the aspect ratio locked.
        CropImage.ActivityBuilder cropBuilder = CropImage.activity();
        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropBuilder.setFixAspectRatio(true);
        // API 28 and later get a rectangular crop frame; older versions get an oval one.
        cropBuilder.setCropShape(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? CropImageView.CropShape.RECTANGLE
                : CropImageView.CropShape.OVAL);
        // startActivityForResult on the fragment sends the result to this fragment's
        // onActivityResult.
        startActivityForResult(cropBuilder.getIntent(getContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Static entry point that the avatar click uses to open the cropper for the given fragment.
     */
    public static void pickImage(ProfileFragment2 fragment) {
        fragment.startImageCrop();
    }

    public void showEditAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getText(R.string.strEnterAbout));

        CardView cardView = (CardView) getLayoutInflater()
                .inflate(R.layout.dialog_description, null);

        Context context = getContext();
        // RTL layout is read from a preferences file named after the package plus a fixed suffix;
        // when the flag is absent it defaults to false, which gives LTR.
        if (context.getSharedPreferences(context.getPackageName() + "BytesBeeChatV1", Context.MODE_PRIVATE).getBoolean("onOffRTL", false)) {
            cardView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            cardView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        final AppCompatButton cancelBtn = cardView.findViewById(R.id.btnCancel);
        final AppCompatButton doneBtn = cardView.findViewById(R.id.btnDone);

        builder.setView(cardView);
        final EditText text = cardView.findViewById(R.id.txtAbout);
        // Pre-fills the field with the cached about text, which is empty until the first snapshot.
        text.setText(about);
        // The dialog is created before the button listeners so they can capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        cancelBtn.setOnClickListener

                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        doneBtn.setOnClickListener

                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Input is trimmed, so "  hi  " is saved as "hi" and spaces alone
                            // count as empty.
                            String desc = text.getText().toString().trim();
                            // Empty input returns before the dismiss below, so the dialog stays
                            // open for another try.
                            if (AppUtils.isEmpty(desc)) {
                                sessionManager.showToast(getString(R.string.msgErrorEnterDesc));
                                Toast.makeText(getContext(), getString(R.string.msgErrorEnterDesc), Toast.LENGTH_LONG).show();
                                return;
                            }

                            //update
                            try {
                                // Writes under the signed-in user's key from currentUser.getUid(); only
                                // the signed-in user's own profile offers this dialog.
                                DatabaseReference user = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid());
                                // updateChildren changes only the about key and leaves the node's
                                // other children alone; the write's outcome is not awaited here.
                                HashMap<String, Object> mapUpdates = new HashMap<>();
                                mapUpdates.put("about", desc);
                                user.updateChildren(mapUpdates);
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                        // Reached after a save attempt, including when an exception was logged, so
                        // the dialog always closes once non-empty text is submitted.
                        dialog.dismiss();
                    }
                });

        // A transparent window background lets the card's own shape and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With both cancel options off, only the Cancel and Done buttons can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void renderNativeAd(NativeBannerAd ad) {
        // Detaches the ad from any views it was registered with before binding it to new ones.
        ad.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = getView().findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_banner, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing the choices container first keeps a single options view at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), ad, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle =  adView.findViewById(R.id.native_ad_title);

        TextView nativeAdSocialContext =  adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =  adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView =   adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction =   adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code used in startImageCrop.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is parsed before resultCode is checked, because both the success
            // branch and the error branch read it.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Get the URI of the cropped image
                imageUri = result.getUri();

                // When an earlier uploadTask exists and its isInProgress() returns true, only a toast is
                // shown and no second upload starts.
                if (uploadTask != null && uploadTask.isInProgress()) {
                    // activity is used here while the dialog code in this class uses getString
                    // directly; both resolve the same string resources.
                    Toast.makeText(getContext(), activity.getString(R.string.msgUploadInProgress), Toast.LENGTH_LONG).show();
                } else {
                    // The progress dialog cannot be cancelled by the user, so it relies on the
                    // listeners below to dismiss it.
                    final ProgressDialog progressBar;
                    progressBar = new ProgressDialog(getContext());
                    progressBar.setMessage(getString(R.string.msg_image_upload));
                    progressBar.setCancelable(false);
                    progressBar.show();
                    // At time t milliseconds with extension jpg, the file goes to Uploads/t.jpg,
                    // so uploads at different milliseconds get distinct names.
                    if (imageUri != null) {
                        // Reference for the file at Uploads/<timestamp>.<extension>
                        StorageReference ref = storageRef.child(System.currentTimeMillis() + "." + AppUtils.getFileExtension(getContext(), imageUri));

                        // Upload file to Firebase Storage
                        uploadTask = ref.putFile(imageUri);
                        // The continuation receives this fragment and the file reference; the
                        // completion listener and the failure listener each get this fragment and
                        // the progress dialog.
                        uploadTask.continueWithTask(new UploadContinuation(this, ref))
                                .addOnCompleteListener(new ProfileImageUploadListener(this, progressBar))
                                .addOnFailureListener(new UploadFailureListener(this, progressBar));
                    } else {
                        Toast.makeText(getContext(), "No Image selected!", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop failed
                final Exception error = result.getError();
                // Shows the cropper's error message; a cancelled crop matches neither branch and
                // does nothing.
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profileme, container, false);

        //ADS
        bannerAd = new NativeBannerAd(getActivity(), getString(R.string.NativeProfileFragment));
        // The listener receives this fragment when it is created.
        ProfileBannerAdListener nativeAdListener = new ProfileBannerAdListener(this);

        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        CircleImageView imgAvatar = rootView.findViewById((R.id.imgAvatar));
        // A placeholder image is loaded first; imgAvatar is the same view as avatarView, so the
        // listener's loadImage later replaces it.
        Picasso.get()
                .load("https://media.example/uploads/2020/11/avatar.png")
                .into(imgAvatar, null);

        ImageButton lytBack = rootView.findViewById((R.id.lyt_back));
        lytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is used here the same way as in the other handlers of this class.
                activity.onBackPressed();
            }
        });

        LinearLayout bio = rootView.findViewById((R.id.bio));
        bio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about editor, which writes to the signed-in user's node.
                showEditAboutDialog();
            }
        });

        LinearLayout lytGender = rootView.findViewById((R.id.gender));
        lytGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is saved for currentUser.getUid(), whose own profile alone offers this row.
                AppUtils.showGenderDialog(activity, currentUser.getUid(), "");
            }
        });

        LinearLayout lytnickname = rootView.findViewById((R.id.nickname));
        lytnickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the nickname screen with no extras.
                Intent intent = new Intent(getActivity(), UsernameActivity2.class);
                startActivity(intent);
            }
        });

        avatarView = rootView.findViewById(R.id.imgAvatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickImage only forwards to startImageCrop, so the avatar tap opens the cropper.
                pickImage(ProfileFragment2.this);
            }
        });

        storage = FirebaseStorage.getInstance();
        // storageRef is set here, before any crop result can arrive, because onActivityResult
        // builds its upload path from it.
        storageRef = storage.getReference("Uploads");
        blueBadgeView = rootView.findViewById(R.id.imgRelativeBlue);

        final TextView username = rootView.findViewById(R.id.txtUsername);
        final TextView aboutTxt = rootView.findViewById(R.id.txtAbout);
        final TextView genderTxt = rootView.findViewById(R.id.txtGender);


        // Get reference to current user info
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        String strUserId;
        Intent intent = getActivity().getIntent();
        strUserId = intent.getStringExtra("userId");
        // Falls back to the signed-in user when no user id is passed
        if (AppUtils.isEmpty(strUserId)) {
            this.userId = currentUser.getUid();
        } else {
            this.userId = strUserId;
        }

        // Another user's profile is only shown: its edit actions would change the signed-in user.
        if (!userId.equalsIgnoreCase(currentUser.getUid())) {
            // The comparison ignores case, so an id that differs from the signed-in uid only in
            // letter case keeps these edit handlers.
            bio.setOnClickListener(null);
            lytGender.setOnClickListener(null);
            lytnickname.setOnClickListener(null);
            avatarView.setOnClickListener(null);
        }

        // For example, a resolved id of "abc" observes Users/abc; it is the same node whether or
        // not the profile is the user's own.
        userRef = FirebaseDatabase.getInstance().getReference("Users").child(userId);

        userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot userSnapshot) {
                // When hasChildren() is false nothing is updated, and the layout's default texts and images
                // stay.
                if (userSnapshot.hasChildren()) {
                    // deserialize UserModel from Firebase Realtime Database
                    UserModel currentUser = userSnapshot.getValue(UserModel.class);

                    username.setText(currentUser.username);
                    // These fields cache the latest values; about is what the edit dialog
                    // pre-fills.
                    gender = currentUser.gender;
                    about = currentUser.about;
                    imageUrl = currentUser.imageURL;

                    // Empty values show placeholder strings on screen, while the fields keep the
                    // raw value.
                    String strAbout = (AppUtils.isEmpty(about)) ? activity.getString(R.string.strAboutStatus) : about;
                    String strGender = (AppUtils.isEmpty(gender)) ? activity.getString(R.string.strUnspecified) : gender;

                    aboutTxt.setText(strAbout);
                    genderTxt.setText(strGender);

                    AppUtils.loadImage(
                            currentUser.imageURL,
                            avatarView
                    );

                    // The badge view receives the same URL as the avatar.
                    AppUtils.loadImage(imageUrl, blueBadgeView);
                }
            }

            @Override
            public void onCancelled(DatabaseError err) {

            }
        };
        // userQuery aliases userRef, so removing the listener through either removes the same
        // registration.
        userQuery = userRef;
        userQuery.addValueEventListener(userListener);

        return rootView;
    }

}
