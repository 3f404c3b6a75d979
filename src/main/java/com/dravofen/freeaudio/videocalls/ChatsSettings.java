/*
 * Chat settings screen in which each of four switches mirrors a boolean preference. Each value is
 * read once in onCreate to set its switch, and written back from that switch's change listener.
 * Because each switch reads and writes the same file and key pair, a value survives leaving and
 * reopening the screen. The language from LanguagePrefs is applied after the layout is set, and
 * the back button only calls onBackPressed.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

/**
 * Four switches, each stored as a boolean in its own private preference file. The files are
 * "Switch15" to "Switch18" (the switches' own numbers, apart from Notifications' files), the keys
 * "Val5" to "Val8", and the default is off.
 */
public class ChatsSettings extends BaseActivity {
    /**
     * These hold the views found in onCreate and stay null until then.
     */
    public Switch switch5;
    public Switch switch6;
    public Switch switch7;
    public Switch switch8;

       public LanguagePrefs prefs;

  /**
   * Replaces the locale on the shared Resources configuration with new Locale(lang); for example,
   * "de" makes later string lookups resolve German resources.
   */
  public void updateLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatssetting);

        prefs = new LanguagePrefs(this);
        String selectedLang = prefs.getLanguage();
        updateLocale(selectedLang);
        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        switch5 = findViewById(R.id.myswitch15);

        SharedPreferences sharedPref5 = getSharedPreferences("Switch15", Context.MODE_PRIVATE);
        // setChecked runs before the listener is attached, so restoring the stored value does not
        // trigger a write back.
        switch5.setChecked(sharedPref5.getBoolean("Val5", false));

        switch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener reopens the file instead of reusing sharedPref5; both name the same
                // private file, so the editor writes where the initial read came from.
                SharedPreferences.Editor editor = getSharedPreferences("Switch15", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Val5",isChecked);
                // apply() commits to memory at once and to disk in the background, so a toggle
                // does not block the UI thread.
                editor.apply();
            }
        });

        switch6 = findViewById(R.id.myswitch16);

        SharedPreferences sharedPref6 = getSharedPreferences("Switch16", Context.MODE_PRIVATE);
        switch6.setChecked(sharedPref6.getBoolean("Val6", false));

        switch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("Switch16", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Val6",isChecked);
                editor.apply();
            }
        });

        switch7 = findViewById(R.id.myswitch17);

        SharedPreferences sharedPref7 = getSharedPreferences("Switch17", Context.MODE_PRIVATE);
        // The file name and key must stay paired in both the read and the write, or the switch
        // would reopen in a state other than the one saved.
        switch7.setChecked(sharedPref7.getBoolean("Val7", false));

        switch7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("Switch17", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Val7",isChecked);
                editor.apply();
            }
        });

        switch8 = findViewById(R.id.myswitch18);

        SharedPreferences sharedPref8 = getSharedPreferences("Switch18", Context.MODE_PRIVATE);
        switch8.setChecked(sharedPref8.getBoolean("Val8", false));

        // Each toggle writes only its own key, and no code here reads the four values together.
        switch8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getSharedPreferences("Switch18", Context.MODE_PRIVATE).edit();
                editor.putBoolean("Val8",isChecked);
                editor.apply();
            }
        });

    }
}
