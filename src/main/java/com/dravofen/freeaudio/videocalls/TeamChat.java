/*
 * Shows a read-only team chat: a header avatar loaded with Picasso, two preset messages from
 * string resources, and an input whose send icon follows its text. Every action that would send
 * something (send button, photo, file, video, location, contact, and the call and video menu
 * items) only shows a toast saying it is not allowed. onCreate applies the saved language before
 * inflating the layout, then calls setupChat, which builds the RecyclerView and adapter and
 * attaches inputWatcher.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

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

public class TeamChat extends AppCompatActivity {
    public ImageView sendButton;
    public EditText messageInput;
    public ChatAdapter chatAdapter;
    public RecyclerView chatRecyclerView;
    public LanguagePrefs localeStore;

    /**
     * Swaps the send icon after each edit: blank or whitespace-only text shows the voice icon,
     * while text such as "hi" shows the send icon.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().trim().length() == 0) {
                sendButton.setImageResource(R.drawable.ic_keyboard_voice_black_24dp);
            } else {
                sendButton.setImageResource(R.drawable.ic_send);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localeStore = new LanguagePrefs(this);
        setLocale(localeStore.getLanguage());
        setContentView(R.layout.activity_chatock);
        CircleImageView img = findViewById(R.id.image1);
        // Loads the avatar into the circle image with no callback and no placeholder.
        Picasso.get().load("https://site.example/wp-content/uploads/2020/11/totock.png").into(img, null);
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't send images to ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't send files to ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't send Videos to ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't share your location with ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't send contact to ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });
        ImageButton btnBack = findViewById(R.id.lyt_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // setupChat looks up views, so it must run after setContentView.
        setupChat();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // If a view already has focus once creation finishes, the soft keyboard is hidden from its
        // window.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void setupChat() {
        chatRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that adding items does not change its own size.
        chatRecyclerView.setHasFixedSize(true);
        chatAdapter = new ChatAdapter(this);
        chatRecyclerView.setAdapter(chatAdapter);
        // Each message's id and flag come from the item count before adding: the first gets id 0
        // and 0 % 5 == 0 gives true; the second gets id 1 and a false flag.
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), getString(R.string.texta), false, chatAdapter.getItemCount() % 5 == 0, AppUtils.formatTime(System.currentTimeMillis())));
        chatAdapter.addItem(new ChatMessage(chatAdapter.getItemCount(), getString(R.string.testoesaage), true, chatAdapter.getItemCount() % 5 == 0, AppUtils.formatTime(System.currentTimeMillis())));
        CircleImageView img = findViewById(R.id.image1);
        // Loads the same avatar into the same view a second time.
        Picasso.get().load("https://site.example/wp-content/uploads/2020/11/totock.png").into(img, null);
        sendButton = findViewById(R.id.btn_send);
        messageInput = findViewById(R.id.text_content);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TeamChat.this, "You can't send messages to ToTok Team", Toast.LENGTH_SHORT).show();
            }
        });

        // The watcher is attached only after setup, so the icon shown before the first edit is
        // whatever the layout sets.
        messageInput.addTextChangedListener(inputWatcher);
    }

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the chat menu and returning true makes its items show.
        getMenuInflater().inflate(R.menu.menu_chat_facebook, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String string;
        int itemId = menuItem.getItemId();
        // action_call shows youcant3, action_video shows youcant2, and any other item goes to the
        // default handling.
        if (itemId != R.id.action_call) {
            if (itemId != R.id.action_video) {
                return super.onOptionsItemSelected(menuItem);
            }
            string = getString(R.string.youcant2);
        } else {
            string = getString(R.string.youcant3);
        }
        Toast.makeText(TeamChat.this, string, Toast.LENGTH_SHORT).show();
        return true;
    }
}
