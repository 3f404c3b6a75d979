/*
 * A screen where the user picks English or Arabic. Each choice switches this activity's resource
 * locale and stores the language code through the LanguagePrefs editor under the key "en". It then
 * opens MainActivity, whose onCreate applies the saved language through prefs.getLanguage(), and
 * finishes this screen.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;

import java.util.Locale;

public class Languages extends BaseActivity {


    public LanguagePrefs prefs;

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
        setContentView(R.layout.activity_languages);

        prefs = new LanguagePrefs(this);
        // Here the saved locale is applied after setContentView, so this screen's layout has
        // already been inflated under the configuration in place before the call.
        setLocale(prefs.getLanguage());

        ImageButton lyt_back = findViewById(R.id.lyt_back);
        lyt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final LinearLayout tv_english = findViewById(R.id.tv_english);
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setLocale("en");
                prefs.editor.putString("en","en");
                // commit writes synchronously, so the value is stored before MainActivity starts
                // and reads the preferences.
                prefs.editor.commit();
                Intent intent = new Intent(Languages.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the language screen from the back stack, so pressing back from
                // the MainActivity opened here does not return to it.
                activity.finish();
            }

        });


        final LinearLayout tvArabic = findViewById(R.id.tvArabic);
        tvArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setLocale("ar");
                prefs.editor.putString("en","ar");
                prefs.editor.commit();
                Intent intent = new Intent(Languages.this, MainActivity.class);
                startActivity(intent);
                activity.finish();
            }

        });

    }

}
