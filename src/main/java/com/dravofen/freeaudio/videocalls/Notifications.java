/*
 * Shows a screen of ten on/off switches whose states persist in SharedPreferences. onCreate
 * inflates the layout, applies the saved language through setLocale, and wires the back button.
 * For each switch it then reads a stored boolean, shows it, and attaches a listener that writes
 * every later toggle back. Each switch has its own preferences file named SwitchN with one key
 * ValN, where N runs from 5 to 14, so these values never overlap the Switch1 to Switch4 files used
 * by PrivacySettings. Any code that consumes these values must use the same file and key strings.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;

import app.chat.LanguagePrefs;
import app.chat.BaseActivity;

import java.util.Locale;

public class Notifications extends BaseActivity {

    /**
     * Supplies the stored language code that is passed to setLocale.
     */
    public LanguagePrefs localeHelper;
    /**
     * Kept as fields so each switch stays reachable after onCreate; the index N matches the file
     * SwitchN and the key ValN it persists to.
     */
    public Switch myswitch5, myswitch6, myswitch7, myswitch8, myswitch9, myswitch10, myswitch11, myswitch12, myswitch13,
            myswitch14;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());

        ImageButton image_back = findViewById(R.id.lyt_back);
        // Delegates to onBackPressed, so the back arrow behaves exactly like the system back key.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        myswitch5 = findViewById(R.id.myswitch5);
        SharedPreferences settings5 = getSharedPreferences("Switch5", MODE_PRIVATE);
        // A file or key that was never written yields false, so every switch starts off on a fresh
        // install.
        boolean isSwitchOn5 = settings5.getBoolean("Val5", false);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // trigger a redundant write.
        myswitch5.setChecked(isSwitchOn5);
        myswitch5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // getSharedPreferences returns the same cached instance for a given name, so fetching
            // it again inside the listener reads the same data as settings5.
            SharedPreferences settings51 = getSharedPreferences("Switch5", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings51.edit();
            editor.putBoolean("Val5", isChecked);
            // apply updates memory at once and queues the disk write asynchronously, so a toggle
            // does not block the UI thread.
            editor.apply();
        });

        myswitch6 = findViewById(R.id.myswitch6);
        SharedPreferences settings6 = getSharedPreferences("Switch6", MODE_PRIVATE);
        // Same pattern as switch 5, with file Switch6, key Val6 and default false; changing either
        // string orphans values already stored under the old one.
        boolean isSwitchOn6 = settings6.getBoolean("Val6", false);
        myswitch6.setChecked(isSwitchOn6);
        myswitch6.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings61 = getSharedPreferences("Switch6", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings61.edit();
            editor.putBoolean("Val6", isChecked);
            editor.apply();
        });

        myswitch7 = findViewById(R.id.myswitch7);
        SharedPreferences settings7 = getSharedPreferences("Switch7", MODE_PRIVATE);
        boolean isSwitchOn7 = settings7.getBoolean("Val7", false);
        myswitch7.setChecked(isSwitchOn7);
        myswitch7.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings71 = getSharedPreferences("Switch7", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings71.edit();
            editor.putBoolean("Val7", isChecked);
            editor.apply();
        });

        myswitch8 = findViewById(R.id.myswitch8);
        SharedPreferences settings8 = getSharedPreferences("Switch8", MODE_PRIVATE);
        boolean isSwitchOn8 = settings8.getBoolean("Val8", false);
        myswitch8.setChecked(isSwitchOn8);
        myswitch8.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings81 = getSharedPreferences("Switch8", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings81.edit();
            editor.putBoolean("Val8", isChecked);
            editor.apply();
        });

        myswitch9 = findViewById(R.id.myswitch9);
        SharedPreferences settings9 = getSharedPreferences("Switch9", MODE_PRIVATE);
        boolean isSwitchOn9 = settings9.getBoolean("Val9", false);
        myswitch9.setChecked(isSwitchOn9);
        myswitch9.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings91 = getSharedPreferences("Switch9", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings91.edit();
            editor.putBoolean("Val9", isChecked);
            editor.apply();
        });

        myswitch10 = findViewById(R.id.myswitch10);
        // Two-digit indices follow the same scheme, so file Switch10 holds key Val10; local names
        // such as settings101 only keep the variables distinct.
        SharedPreferences settings10 = getSharedPreferences("Switch10", MODE_PRIVATE);
        boolean isSwitchOn10 = settings10.getBoolean("Val10", false);
        myswitch10.setChecked(isSwitchOn10);
        myswitch10.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings101 = getSharedPreferences("Switch10", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings101.edit();
            editor.putBoolean("Val10", isChecked);
            editor.apply();
        });

        myswitch11 = findViewById(R.id.myswitch11);
        SharedPreferences settings11 = getSharedPreferences("Switch11", MODE_PRIVATE);
        boolean isSwitchOn11 = settings11.getBoolean("Val11", false);
        myswitch11.setChecked(isSwitchOn11);
        myswitch11.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings111 = getSharedPreferences("Switch11", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings111.edit();
            editor.putBoolean("Val11", isChecked);
            editor.apply();
        });

        myswitch12 = findViewById(R.id.myswitch12);
        SharedPreferences settings12 = getSharedPreferences("Switch12", MODE_PRIVATE);
        boolean isSwitchOn12 = settings12.getBoolean("Val12", false);
        myswitch12.setChecked(isSwitchOn12);
        myswitch12.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings121 = getSharedPreferences("Switch12", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings121.edit();
            editor.putBoolean("Val12", isChecked);
            editor.apply();

        });

        myswitch13 = findViewById(R.id.myswitch13);
        SharedPreferences settings13 = getSharedPreferences("Switch13", MODE_PRIVATE);
        boolean isSwitchOn13 = settings13.getBoolean("Val13", false);
        myswitch13.setChecked(isSwitchOn13);
        myswitch13.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings131 = getSharedPreferences("Switch13", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings131.edit();
            editor.putBoolean("Val13", isChecked);
            editor.apply();
        });
        myswitch14 = findViewById(R.id.myswitch14);
        SharedPreferences settings14 = getSharedPreferences("Switch14", MODE_PRIVATE);
        boolean isSwitchOn14 = settings14.getBoolean("Val14", false);
        // Last of the ten switches; adding another means a new view id plus a new SwitchN file and
        // ValN key, kept in the same read, set, then listen order.
        myswitch14.setChecked(isSwitchOn14);
        myswitch14.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences settings141 = getSharedPreferences("Switch14", MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings141.edit();
            editor.putBoolean("Val14", isChecked);
            editor.apply();
        });
    }

    /**
     * Builds a Locale from the stored language code and writes it into this activity's Resources
     * configuration, so resources looked up through getResources afterwards resolve for that
     * language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }
}
