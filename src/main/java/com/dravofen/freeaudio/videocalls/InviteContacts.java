/*
 * Shows an invite screen with a logo, shortcut rows to other screens, a native banner ad, an
 * interstitial ad and a list of the phone's contacts. Contacts are read on a background thread
 * only once READ_CONTACTS is granted. loadContacts requests the permission with code 1, and
 * onRequestPermissionsResult either loads the contacts or closes the screen. The shared contacts
 * list is filled on that thread and handed to ContactAdapter on the UI thread after the cursor is
 * done. renderNativeAd builds the ad view from a loaded NativeBannerAd, and both ads are destroyed
 * with the activity.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.InviteNativeAdListener;
import app.chat.InviteInterstitialAdListener;
import app.chat.LanguagePrefs;
import app.contacts.ContactAdapter;
import app.data.Contact;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InviteContacts extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;
    public InterstitialAd interstitialAd;
    public ProgressDialog progressDialog;

    public LanguagePrefs localePrefs;

    public ArrayList<Contact> contacts = new ArrayList<>();
    public RecyclerView contactsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout is inflated in the saved
        // language.
        localePrefs = new LanguagePrefs(this);
        String languageToLoad = localePrefs.getLanguage();
        this.setLocale(languageToLoad);
        setContentView(R.layout.activity_invite_contacts);

        // Both ads are requested at creation with listeners from app.chat; their placement ids
        // come from string resources.
        this.nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.NativeContact));
        NativeAdListener nativeAdListener = new InviteNativeAdListener(this);
        // Request an ad
        this.nativeBannerAd.loadAd(
                this.nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        this.interstitialAd = new InterstitialAd(this, this.getString(R.string.InterContact));
        InterstitialAdListener interstitialAdListener = new InviteInterstitialAdListener(this);
        // Request an ad
        this.interstitialAd.loadAd(
                this.interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        CircleImageView imageView = findViewById(R.id.image1);

        // The null callback means a load success or failure is not observed.
        Picasso.get()
                .load("https://media.example/images/logo.png")
                .into(imageView, null);

        ImageButton imgBack = findViewById(R.id.lyt_back);
        imgBack.setOnClickListener(v -> {
            onBackPressed();
        });

        LinearLayout goIcon = findViewById(R.id.goinvite);
        goIcon.setOnClickListener(v -> {
            Intent intent = new Intent(InviteContacts.this, InviteFriends.class);
            startActivity(intent);
        });

        LinearLayout goChat = findViewById(R.id.gototock);
        goChat.setOnClickListener(v -> {
            Intent intent = new Intent(InviteContacts.this, TeamChat.class);
            startActivity(intent);
        });
        LinearLayout official = findViewById(R.id.official);
        official.setOnClickListener(v -> {
            Intent intent = new Intent(InviteContacts.this, Officials.class);
            startActivity(intent);
        });
        LinearLayout joinGroup = findViewById(R.id.groups);
        joinGroup.setOnClickListener(v -> {
            Intent intent = new Intent(InviteContacts.this, Groups.class);
            startActivity(intent);
        });

        contactsList = findViewById(R.id.recyclerView);
        loadContacts();
    }
    /**
     * Fills native_banner_ad_container from the ad's metadata. It unregisters any earlier views,
     * then inflates the banner layout and adds it, so each call appends another inflated view to
     * the container.
     */
    public final void renderNativeAd(NativeBannerAd ad) {
        // Unregister last ad
        ad.unregisterView();
        // Setting up the Native Ad Template
        NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adView =
                (LinearLayout) inflater.inflate(R.layout.native_ad_banner1, adContainer, false);
        adContainer.addView(adView);
        // Add AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adContainer);
        // The choices slot is cleared first so that only one AdOptionsView sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable; the MediaView is passed as
        // the ad icon.
        ad.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onDestroy() {
        if (this.nativeBannerAd != null) {
            this.nativeBannerAd.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * onPause, onResume and onStop only forward to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in loadContacts, and 0 is
        // PackageManager.PERMISSION_GRANTED. An empty result, as when the request is interrupted,
        // counts as denied and closes the screen.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                loadContacts();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    public void loadContacts() {
        // A result other than 0 means not granted. The request is then made, and loading resumes
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 1);
        } else {
            // The cursor is read off the UI thread. contacts is filled here and read on the UI
            // thread only after the loop has finished.
            new Thread() {
                @Override
                public void run() {
                    Cursor query = InviteContacts.this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                    while (query.moveToNext()) {
                        // display_name, data1 and photo_uri are the name, phone number and photo
                        // columns for phone rows.
                        String name = query.getString(query.getColumnIndex("display_name"));
                        String phone = query.getString(query.getColumnIndex("data1"));
                        boolean add = true;
                        String photoUri = query.getString(query.getColumnIndex("photo_uri"));
                        Contact contact = new Contact();
                        contact.name = name;
                        contact.phone = phone;
                        contact.photoUri = photoUri;
                        // skip contacts whose phone or name is already listed
                        Iterator<Contact> it = InviteContacts.this.contacts.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Contact existing = it.next();
                            if (existing.phone.equalsIgnoreCase(contact.phone)) {
                                add = false;
                                break;
                            } else if (existing.name.equalsIgnoreCase(contact.name)) {
                                add = false;
                                break;
                            }
                        }
                        if (add) {
                            InviteContacts.this.contacts.add(contact);
                        }
                    }
                    // The cursor is closed once every row is read, before posting back to the UI
                    // thread.
                    query.close();
                    InviteContacts.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no contacts a toast is shown and no adapter is set, so the list
                            // stays empty.
                            if (contacts.size() < 1) {
                                Toast.makeText(InviteContacts.this, "No Contacts Found...", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The adapter gets the same list instance that the background thread
                            // filled.
                            contactsList.setLayoutManager(new LinearLayoutManager(InviteContacts.this));
                            contactsList.setAdapter(new ContactAdapter(InviteContacts.this, contacts));
                        }
                    });
                }
            }.start();
        }
    }
}
