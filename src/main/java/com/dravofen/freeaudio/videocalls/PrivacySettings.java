/*
 * A privacy settings screen with two rows that open other screens and four persisted on/off
 * switches. onCreate inflates the layout, applies the saved language, and wires the back arrow and
 * the two rows. It then restores each switch from its own preferences file and listens for changes
 * to write them back. The rows go through static helpers that call instance methods, which start
 * Block or Favorite. The switches use files Switch1 to Switch4 with keys Val1 to Val4, separate
 * from the Switch5 to Switch14 files of Notifications.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.chat.LanguagePrefs;
import app.chat.BaseActivity;

import java.util.Locale;

public class PrivacySettings extends BaseActivity {

    /**
     * The index N on each switch matches the SwitchN file and ValN key it persists to.
     */
    public Switch myswitch1, myswitch2, myswitch3, myswitch4;
    public LanguagePrefs localeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());

        ImageButton image_back = findViewById(R.id.lyt_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LinearLayout favorite = findViewById(R.id.favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity itself because the static helper needs an instance to start
                // the next screen.
                onFavoriteClicked(PrivacySettings.this);
            }
        });
        LinearLayout block = findViewById(R.id.block);
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBlockClicked(PrivacySettings.this);
            }
        });

        myswitch1 = findViewById(R.id.myswitch1);
        SharedPreferences settings1 = getSharedPreferences("Switch1", MODE_PRIVATE);
        // An absent value reads as false, so each switch starts off until the user first turns it
        // on.
        boolean isSwitchOn1 = settings1.getBoolean("Val1", false);
        // State is restored before the listener is attached, so loading it does not write it
        // straight back.
        myswitch1.setChecked(isSwitchOn1);
        myswitch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Fetching by the same name inside the listener returns the same cached
            // SharedPreferences object as outside it.
            SharedPreferences settings11 = getSharedPreferences("Switch1", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings11.edit();
            editor.putBoolean("Val1", isChecked);
            // apply updates memory at once and writes to disk in the background, whereas commit
            // would block and return a success flag.
            editor.apply();
        });

        myswitch2 = findViewById(R.id.myswitch2);
        SharedPreferences settings2 = getSharedPreferences("Switch2", MODE_PRIVATE);
        boolean isSwitchOn2 = settings2.getBoolean("Val2", false);
        myswitch2.setChecked(isSwitchOn2);
        myswitch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings21 = getSharedPreferences("Switch2", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings21.edit();
            editor.putBoolean("Val2", isChecked);
            editor.apply();
        });

        myswitch3 = findViewById(R.id.myswitch3);
        SharedPreferences settings3 = getSharedPreferences("Switch3", MODE_PRIVATE);
        boolean isSwitchOn3 = settings3.getBoolean("Val3", false);
        myswitch3.setChecked(isSwitchOn3);
        myswitch3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings31 = getSharedPreferences("Switch3", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings31.edit();
            editor.putBoolean("Val3", isChecked);
            editor.apply();
        });

        myswitch4 = findViewById(R.id.myswitch4);
        // Last switch; a fifth would need a new view id and an unused file and key, not one from
        // the Switch5 to Switch14 range.
        SharedPreferences settings4 = getSharedPreferences("Switch4", MODE_PRIVATE);
        boolean isSwitchOn4 = settings4.getBoolean("Val4", false);
        myswitch4.setChecked(isSwitchOn4);
        myswitch4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings41 = getSharedPreferences("Switch4", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings41.edit();
            editor.putBoolean("Val4", isChecked);
            editor.apply();
        });
    }

    public static void onFavoriteClicked(PrivacySettings view) {
        view.openFavorites();
    }

    public static void onBlockClicked(PrivacySettings view) {
        view.openBlockList();
    }

    /**
     * Starts Block above this screen without finishing this activity, so back returns here.
     */
    public final void openBlockList() {
        Intent intent = new Intent(this, Block.class);
        startActivity(intent);
    }

    public final void openFavorites() {
        Intent intent = new Intent(this, Favorite.class);
        startActivity(intent);
    }

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
