/*
 * Lets the user spread the share string resource in three ways: opening the InviteContacts screen,
 * using a system share chooser, or using a bottom sheet whose buttons each aim the text at one app
 * by package name. onCreate applies the saved language before inflating the layout, logs a share
 * analytics event, and then wires the click handlers. The sheet and its handlers are built anew on
 * each tap of the popmedia button. When a targeted package is not installed, startActivity throws
 * ActivityNotFoundException and the handler shows a non-cancellable alert instead of letting the
 * exception escape.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class InviteFriends extends BaseActivity {

    public LanguagePrefs prefs;

    /**
     * Read only in onCreate, where they become the content_type and item_id parameters of the
     * share analytics event.
     */
    public String contentType;
    public String itemId;

    /**
     * Builds a Locale from the language code and writes it into this activity's resource
     * configuration, so strings and layouts loaded afterwards resolve against it.
     */
    public void setLocale(String lang) {

        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        prefs = new LanguagePrefs(this);
        // Must run before setContentView, or the layout would inflate with strings from the
        // previous configuration.
        setLocale(prefs.getLanguage());
        setContentView(R.layout.activity_addfriends);

        // The event is logged on every creation, including recreation after a configuration
        // change.
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("share", bundle);

        ImageButton lyt_back = findViewById(R.id.lyt_back);
        lyt_back.setOnClickListener(v -> onBackPressed());

        LinearLayout gocontacts = findViewById(R.id.gocontacts);
        gocontacts.setOnClickListener(view -> {
            Intent intx = new Intent(InviteFriends.this, InviteContacts.class);
            startActivity(intx);
        });

        LinearLayout go_share=findViewById(R.id.goshare);
        go_share.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
            // createChooser makes the system show its app picker each time, even if the user has
            // set a default handler for text sharing.
            startActivity(Intent.createChooser(intent, "Share ToTock via"));

        });

        Button popmenu = findViewById(R.id.popmedia);
        popmenu.setOnClickListener(view -> {

            // A fresh sheet is built for each tap, and its views exist only after setContentView,
            // so every findViewById below depends on that call coming first.
            final BottomSheetDialog dialog_alert = new BottomSheetDialog(InviteFriends.this, R.style.SheetDialog);
            dialog_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_alert.setContentView(R.layout.bottom_share);

            LinearLayout cancel = dialog_alert.findViewById(R.id.cancel);

            dialog_alert.show();
            // The icons load asynchronously after the sheet is shown; with a null callback, a
            // failed load goes unreported and the image view keeps what it already showed.
            ImageView img1 = dialog_alert.findViewById(R.id.image1);
            Picasso.get()
                    .load("https://assets.example/wp-content/uploads/2020/09/messenger.png")
                    .into(img1, null);

            ImageView img3 = dialog_alert.findViewById(R.id.image2);
            Picasso.get()
                    .load("https://assets.example/wp-content/uploads/2020/09/insta.png")
                    .into(img3, null);
            ImageView img2 = dialog_alert.findViewById(R.id.image3);
            Picasso.get()
                    .load("https://assets.example/wp-content/uploads/2020/09/whats.png")
                    .into(img2, null);

            LinearLayout fb = dialog_alert.findViewById(R.id.messenger);
            fb.setOnClickListener(view4 -> {

                // setPackage limits the send to that single app, so startActivity throws
                // ActivityNotFoundException instead of showing a chooser when the package is
                // absent.
                Intent facebookAppIntent = new Intent();
                facebookAppIntent.setAction(Intent.ACTION_SEND);
                facebookAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                facebookAppIntent.setType("text/plain");
                facebookAppIntent.setPackage("com.facebook.orca");

                try {

                    startActivity(facebookAppIntent);

                } catch (ActivityNotFoundException ex) {

                    // Messenger is missing, fall back to Messenger Lite
                    Intent facebookAppIntent2 = new Intent();
                    // Sends the same text to a second package; this runs only when the first
                    // package could not be started.
                    facebookAppIntent2.setAction(Intent.ACTION_SEND);
                    facebookAppIntent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                    facebookAppIntent2.setType("text/plain");
                    facebookAppIntent2.setPackage("com.facebook.mlite");

                    try {

                        startActivity(facebookAppIntent2);

                    } catch (ActivityNotFoundException ex2) {

                        // Runs only when neither package accepts the intent; setCancelable(false)
                        // means only the OK button closes the alert, and the bottom sheet stays
                        // open beneath it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(InviteFriends.this);
                        builder.setCancelable(false);
                        builder.setMessage(getString(R.string.failed2));
                        builder.setPositiveButton(getString(R.string.okthanks), (dialog, which) -> {
                            dialog.cancel();
                        });
                        AlertDialog alertx = builder.create();
                        alertx.show();
                    }
                }

            });


            LinearLayout instagram = dialog_alert.findViewById(R.id.insta);
            instagram.setOnClickListener(view3 -> {

                // Points at the app's own drawable named logo through an android.resource URI, so
                // the target receives that image stream plus the share text under the image/png
                // type.
                String storyURL = "android.resource://" + getPackageName() + "/drawable/logo";
                Uri backgroundAssetUri = Uri.parse(storyURL);

                Intent facebookAppIntent = new Intent(Intent.ACTION_SEND);
                facebookAppIntent.setType("image/png");
                facebookAppIntent.putExtra(Intent.EXTRA_STREAM, backgroundAssetUri);
                facebookAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                facebookAppIntent.setPackage("com.instagram.android");

                try {

                    startActivity(facebookAppIntent);

                } catch (ActivityNotFoundException exxx) {

                    // Same non-cancellable alert as the first button, with this button's own
                    // failure message.
                    AlertDialog.Builder builder = new AlertDialog.Builder(InviteFriends.this);
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed6));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog, which) -> {
                        dialog.cancel();

                    });
                    AlertDialog op = builder.create();
                    op.show();

                }


            });

            LinearLayout whats = dialog_alert.findViewById(R.id.whatsshare);
            whats.setOnClickListener(view1 -> {

                // Works like the first button, but with one target package and no fallback.
                Intent facebookAppIntent = new Intent(Intent.ACTION_SEND);
                facebookAppIntent.setType("text/plain");
                facebookAppIntent.setPackage("com.whatsapp");
                facebookAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));

                try {

                    startActivity(facebookAppIntent);

                } catch (ActivityNotFoundException exx) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(InviteFriends.this);
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.failed3));
                    builder.setPositiveButton(getString(R.string.okthanks), (dialog, which) -> {
                        dialog.cancel();

                    });
                    AlertDialog opx = builder.create();
                    opx.show();

                }


            });

            LinearLayout more = dialog_alert.findViewById(R.id.more);
            more.setOnClickListener(view12 -> {


                // This share has no package, so any installed app that accepts text/plain can be
                // picked from the chooser.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody =getString(R.string.share);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

            });



            // cancel was looked up before show; dismissing drops this sheet, and a later tap on
            // popmedia builds a new one.
            cancel.setOnClickListener(view14 -> dialog_alert.dismiss());

        });

    }


}
