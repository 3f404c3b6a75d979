/*
 * A simple screen with a search field, a back control, a done control and a text view filled from
 * a string extra of the starting intent. The search field hides its clear button while the text is
 * blank, and other search behaviour is handed to shared listener classes that receive this
 * activity. The done control does not save anything; it only shows a toast. The language stored in
 * LanguagePrefs is pushed into the resource configuration during onCreate.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.BaseActivity;
import app.chat.ClearSearchListener;
import app.chat.LanguagePrefs;
import app.chat.SearchEditorListener;
import app.chat.SoftInputTouchListener;

import java.util.Locale;

public class GroupsAddActivity2 extends BaseActivity implements View.OnClickListener {

    public LinearLayout no_result_layout;
    public ProgressBar progress_bar;
    public EditText search_input;
    public ImageButton search_clear;
    public LanguagePrefs lang;

    /**
     * Does nothing when no view holds focus, because no window token is then available.
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE.
     */
    public static void hideKeyboard(GroupsAddActivity2 groupsAddActivity2) {
        View currentFocus = groupsAddActivity2.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) groupsAddActivity2.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_add_group2);
        this.progress_bar = findViewById(R.id.progress_bar);
        this.no_result_layout = findViewById(R.id.lyt_no_result);
        this.search_input = findViewById(R.id.et_search);
        // The watcher field is already set when onCreate runs, because field initializers run
        // before any method of the instance.
        this.search_input.addTextChangedListener(this.textWatcher);
        this.search_clear = findViewById(R.id.bt_clear);
        // The clear button starts hidden, to match the empty field. After that the watcher toggles
        // it as the text changes.
        this.search_clear.setVisibility(View.GONE);
        this.search_clear.setOnClickListener(new ClearSearchListener(this));
        this.search_input.setOnEditorActionListener(new SearchEditorListener(this));
        this.search_input.setOnTouchListener(new SoftInputTouchListener(this));
        lang = new LanguagePrefs(this);
        // Set after setContentView, so it affects strings resolved later, such as the done toast,
        // rather than the layout that is already inflated.
        setLocale(lang.getLanguage());
        findViewById(R.id.lyt_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btdone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Every tap shows this message, and the screen stays open.
                Toast.makeText(GroupsAddActivity2.this, getString(R.string.msgGroupMoreThanOne), Toast.LENGTH_LONG).show();
            }
        });
        // A missing extra gives null, which leaves the text view empty.
        String stringExtra = getIntent().getStringExtra("com.totockapp.ai.EXTRA_TEXT");
        TextView tv = findViewById(R.id.textview1);
        tv.setText(stringExtra);
    }

    /**
     * Replaces the locale on the shared Resources configuration in place. The updateConfiguration
     * call makes later lookups use it.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

    }

    public void onBackPressed() {
        finish();
    }

    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The text is trimmed first, so input of only spaces, such as "   ", keeps the clear
        // button hidden.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 0) {
                GroupsAddActivity2.this.search_clear.setVisibility(View.GONE);
            } else {
                GroupsAddActivity2.this.search_clear.setVisibility(View.VISIBLE);
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    };

    public void onClick(View view) {
    }
}
