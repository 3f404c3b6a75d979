/*
 * The home screen shown after sign-in: a bottom navigation bar swaps one of four fragments into a
 * shared container, starting with the chats fragment. onCreate applies the saved language, starts
 * loading an interstitial ad, and keeps a live listener on the signed-in user's Users record to
 * track its signup type; onDestroy releases both. onStart marks the user online, and onPause
 * schedules a check that marks them offline once no screen of the app is resumed. showReviewDialog
 * offers a store rating prompt.
 */
package com.dravofen.freeaudio.videocalls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.chat.MainInterstitialAdListener;
import app.model.UserModel;
import app.navigation.AppUtils;
import app.chat.network.ActivityLifecycleTracker;
import app.ads.ui.CallTabsFragment;
import app.ads.ui.ChatsFragment;
import app.ads.ui.DiscoverFragment;
import app.ads.ui.MeFragment;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class MainActivity extends BaseActivity {

    public final String tag = MainActivity.class.getSimpleName();
    public ProgressDialog progressDialog2;
    public InterstitialAd interstitialAd;
    public LanguagePrefs prefs;
    /**
     * Starts as Email and is overwritten from the record's signup_type whenever the record changes
     * and maps to UserModel.
     */
    public String signupType = "Email";
    public ValueEventListener valueListener;

    /**
     * Each selection builds a new fragment instance and replaces the container's contents, so no
     * fragment state carries over between tabs; returning true marks the tapped item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_chats:
                fragment = new ChatsFragment();
                break;
            case R.id.nav_calls:
                fragment = new CallTabsFragment();
                break;
            case R.id.nav_discover:
                fragment = new DiscoverFragment();
                break;
            case R.id.nav_me:
                fragment = new MeFragment();
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        return true;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new LanguagePrefs(this);
        setLocale(prefs.getLanguage());
        setContentView(R.layout.activity_main);

        // The ad unit id comes from a string resource; here the ad is only loaded, with a
        // MainInterstitialAdListener built around this activity.
        interstitialAd = new InterstitialAd(this, getString(R.string.InterLoading));
        MainInterstitialAdListener adListener = new MainInterstitialAdListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());

        // getUid is called without a null check, so this screen must be started only after
        // sign-in, as the login paths do.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        dataStore = FirebaseDatabase.getInstance().getReference("Users").child(currentUser.getUid());

        // The listener is kept in a field so onDestroy can detach exactly this object from the
        // same reference.
        valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any exception while mapping the snapshot is swallowed, leaving signupType at its
                // previous value; a record with no children is skipped the same way.
                try {
                    if (dataSnapshot.hasChildren()) {
                        UserModel user = dataSnapshot.getValue(UserModel.class);
                        signupType = user.signup_type;

                        AppUtils.log("actualSignup:: " + signupType);
                    }
                } catch (Exception ingored) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Listen for changes to the current user's record
        dataStore.addValueEventListener(valueListener);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // This is to avoid creating duplicate fragment on configuration changes
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new ChatsFragment());
            transaction.commit();
        }

    }

    /**
     * Builds a non-cancellable dialog sized to its content; the rate button opens the store
     * listing, and the cancel button only closes the dialog.
     */
    public final void showReviewDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_review);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The layout params start from the window's current attributes with only width and height
        // changed; they are applied after show at the end.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        View but = dialog.findViewById(R.id.rate);
        but.setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                // The market scheme opens an installed store app; if none handles it, the
                // ActivityNotFoundException branch opens the web listing instead.
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // remember that the user went to rate the app
            SharedPreferences prefs = MainActivity.this.getApplicationContext().getSharedPreferences("clicked", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("oke", "yes");
            editor.apply();
        });

        View cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();

        });
        dialog.show();
        Window window1 = dialog.getWindow();
        window1.setAttributes(lp);

    }

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Detaches the listener added in onCreate; removing it stops callbacks after the activity
        // is gone.
        dataStore.removeEventListener(valueListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time this screen becomes visible, including on return from other screens of
        // the app.
        AppUtils.updateStatus(activity, getString(R.string.strOnline));
    }

    @Override
    public void onPause() {
        super.onPause();

        // The handler uses the main thread's looper, and the one-second delay gives the next
        // screen time to resume. For example, if the user moves from here to InviteFriends,
        // resumedCount is above 0 when the check runs and the status stays online. If the user
        // leaves the app, it is 0 and the status is set offline.
        final Handler g = new Handler();
        g.postDelayed(() -> {
            boolean external_front_end = false;
            //is an activity of the app still in the foreground
            if (ActivityLifecycleTracker.resumedCount > 0) {
                external_front_end = true;
            }
            if (external_front_end == false) {
                AppUtils.updateStatus(activity, getString(R.string.strOffline));
                //app is not in foreground
            }
        }, 1000);
    }


}
