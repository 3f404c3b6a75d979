/*
 * Shows a read-only official channel: the saved language is applied before inflation, a header
 * avatar is loaded with Picasso, and setupRecycler fills a vertical RecyclerView with one message
 * from the ficial string resource. onPostCreate hides the keyboard if any view has focus, and the
 * back button calls onBackPressed.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatAdapter;
import app.chat.ChatMessage;
import app.chat.LanguagePrefs;
import app.navigation.AppUtils;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class TeamOfficial extends AppCompatActivity {
    public ChatAdapter officialAdapter;
    public LanguagePrefs localeStore;
    public RecyclerView officialRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localeStore = new LanguagePrefs(this);
        setLocale(localeStore.getLanguage());
        setContentView(R.layout.activity_chatofficial);
        CircleImageView img = findViewById(R.id.image1);
        Picasso.get().load("https://site.example/wp-content/uploads/2020/11/totock.png").into(img, null);
        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called after setContentView because it looks up the RecyclerView.
        setupRecycler();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Hides the soft keyboard from whichever view holds focus once creation completes.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void setupRecycler() {
        officialRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        officialRecyclerView.setLayoutManager(linearLayoutManager);
        // Item changes do not change the RecyclerView's own size.
        officialRecyclerView.setHasFixedSize(true);
        officialAdapter = new ChatAdapter(this);
        officialRecyclerView.setAdapter(officialAdapter);

        // With an empty adapter the message gets id 0, and 0 % 5 == 0 sets its flag to true.
        officialAdapter.addItem(new ChatMessage(officialAdapter.getItemCount(), getString(R.string.ficial), false, officialAdapter.getItemCount() % 5 == 0, AppUtils.formatTime(System.currentTimeMillis())));

    }

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }
}
