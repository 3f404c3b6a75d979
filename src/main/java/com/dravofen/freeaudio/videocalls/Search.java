/*
 * Shows a search screen with a text field that toggles a clear button, a banner ad and a filter
 * button. onCreate applies the saved language before inflating the layout, tints the status bar
 * and installs the listeners. Submitting non-blank text from the keyboard shows the progress bar
 * for five seconds and then the no-result panel; the listener itself issues no query. A "search"
 * analytics event is logged once per onCreate, and the banner created there is released in
 * onDestroy.
 */
package com.dravofen.freeaudio.videocalls;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.LanguagePrefs;
import app.navigation.AppUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class Search extends AppCompatActivity {

    public ProgressBar progressBar;
    public EditText et_search;
    public ImageButton bt_clear, backButton;
    public String search_term;
    public LinearLayout lyt_no_result;
    public AdView bannerAdView;
    public LanguagePrefs localeStore;
    /**
     * Only onTextChanged acts: the clear button is hidden when the trimmed text is empty, so "   "
     * hides it and " a" shows it.
     */
    public TextWatcher search_input_watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 0) {
                bt_clear.setVisibility(View.GONE);
            } else {
                bt_clear.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localeStore = new LanguagePrefs(this);
        // The locale is set before setContentView so the inflated layout already uses the saved
        // language.
        setLocale(localeStore.getLanguage());
        setContentView(R.layout.activity_searchusers);
        // Coloring the status bar needs API 21, and it only takes effect with system-bar
        // backgrounds drawn and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        progressBar = findViewById(R.id.progress_bar);
        lyt_no_result = findViewById(R.id.lyt_no_result);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(this.search_input_watcher);
        bt_clear = findViewById(R.id.bt_clear);
        backButton = findViewById(R.id.bt_back);
        // Starts hidden because the watcher fires only on a change and the field starts empty.
        bt_clear.setVisibility(View.GONE);
        // Setting empty text triggers the watcher, which hides the clear button again.
        bt_clear.setOnClickListener(view -> et_search.setText(""));
        backButton.setOnClickListener(view -> finish());
        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only editor action 3 is handled; any other action returns false so the field's
            // default handling runs.
            if (i != 3) {
                return false;
            }
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            // These run before the emptiness check; blank input hides the progress bar again and
            // shows only a toast.
            progressBar.setVisibility(View.VISIBLE);
            lyt_no_result.setVisibility(View.GONE);
            // The check trims, so input of only spaces goes to the toast branch.
            if (!et_search.getText().toString().trim().equals("")) {
                // After 5000 ms on the main thread the spinner is swapped for the no-result panel.
                new Handler().postDelayed(() -> {
                    progressBar.setVisibility(View.GONE);
                    lyt_no_result.setVisibility(View.VISIBLE);
                }, 5000);
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, "Please fill search input", Toast.LENGTH_SHORT).show();
            }
            // Returning true marks the action as consumed.
            return true;
        });
        et_search.setOnTouchListener((view, motionEvent) -> {
            // Returning false lets the touch reach the field normally.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return false;
        });
        // Banner 50 dp high whose placement id comes from the BannerSearch string resource; it is
        // added to the container before loading.
        this.bannerAdView = new AdView(this, getString(R.string.BannerSearch), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(this.bannerAdView);
        this.bannerAdView.loadAd();
        Bundle bundle = new Bundle();
        bundle.putString("search_term", search_term);
        FirebaseAnalytics.getInstance(this).logEvent("search", bundle);
        ImageButton filter = findViewById(R.id.filter);
        filter.setOnClickListener(view -> AppUtils.showFilterDialog(Search.this, () -> {
        }));
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity's own teardown.
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        super.onDestroy();
    }
}
