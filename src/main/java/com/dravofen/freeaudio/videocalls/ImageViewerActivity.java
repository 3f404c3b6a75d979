package com.dravofen.freeaudio.videocalls;

import android.os.Bundle;
import android.widget.ImageView;

import app.chat.BaseActivity;
import app.chat.LanguagePrefs;
import app.navigation.AppUtils;

/**
 * Shows the image at the "imgPath" extra, titled with the "name" extra. Its ImageView carries the
 * shared-element transition name that the callers use.
 */
public class ImageViewerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLocale(new LanguagePrefs(this).getLanguage());
        setContentView(R.layout.activity_image_viewer);
        setTitle(getIntent().getStringExtra("name"));
        AppUtils.loadImage(getIntent().getStringExtra("imgPath"), findViewById(R.id.imageView));
    }
}
