/*
 * Shows two avatar images loaded from the network and two tappable rows that open other screens.
 * onCreate loads both images with Picasso, applies the saved language, and wires the back arrow
 * and the two rows. Each row goes through a static helper that calls the matching instance method,
 * which starts its activity with a plain intent.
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

import androidx.appcompat.app.AppCompatActivity;

import app.chat.LanguagePrefs;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class Officials extends AppCompatActivity {

    public LanguagePrefs localeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official);
        CircleImageView imageOne = findViewById(R.id.image1);
        // Both images load the same remote address; the null callback means success or failure of
        // the load is not observed here.
        Picasso.get().load("https://site.example/wp-content/uploads/2020/11/totock.png").into(imageOne, null);
        CircleImageView imageTwo = findViewById(R.id.image2);
        Picasso.get().load("https://site.example/wp-content/uploads/2020/11/totock.png").into(imageTwo, null);
        localeHelper = new LanguagePrefs(this);
        setLocale(localeHelper.getLanguage());

        ImageButton image_back = findViewById(R.id.lyt_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout gototock = findViewById(R.id.gototock);
        gototock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity itself so the static helper can call its instance method.
                onTeamChatClicked(Officials.this);
            }
        });
        LinearLayout goofficial = findViewById(R.id.goofficial);
        goofficial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOfficialClicked(Officials.this);
            }
        });
    }

    /**
     * Only forwards to openTeamChat on the given activity.
     */
    public static void onTeamChatClicked(Officials view) {
        view.openTeamChat();
    }

    public static void onOfficialClicked(Officials view) {
        view.openTeamOfficial();
    }

    public final void openTeamChat() {
        // Starts TeamChat on top of this screen without finishing it, so back returns here.
        Intent intent = new Intent(this, TeamChat.class);
        startActivity(intent);
    }

    public final void openTeamOfficial() {
        Intent intent = new Intent(this, TeamOfficial.class);
        startActivity(intent);
    }

    /**
     * The stored language code becomes the locale of this activity's Resources configuration.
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
