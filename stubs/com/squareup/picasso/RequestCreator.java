// Stand-in for Picasso RequestCreator: shows the placeholder, then a local file:/content: image; no network here.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RequestCreator {
    boolean setPlaceholder = true;
    int placeholderResId;
    Drawable placeholderDrawable;
    final String path;

    RequestCreator(String path) {
        this.path = path;
    }

    // Throws as the real one does when a placeholder was declared before.
    public RequestCreator placeholder(Drawable placeholder) {
        if (!setPlaceholder) {
            throw new IllegalStateException("Already explicitly declared as no placeholder.");
        }
        if (placeholderResId != 0) {
            throw new IllegalStateException("Placeholder image already set.");
        }
        placeholderDrawable = placeholder;
        return this;
    }

    /**
     * This loads on the calling thread and reads only file: and content: Uris, where real Picasso
     * loads in the background and fetches network URLs; a null path calls onError here, where real
     * Picasso only sets the placeholder.
     */
    public void into(ImageView target, Callback callback) {
        if (placeholderDrawable != null) target.setImageDrawable(placeholderDrawable);
        else if (placeholderResId != 0) target.setImageResource(placeholderResId);
        Uri uri = path == null ? null : Uri.parse(path);
        String scheme = uri == null ? null : uri.getScheme();
        Exception error = new IOException("Not loaded (no network): " + path);
        if ("file".equals(scheme) || "content".equals(scheme)) {
            try (InputStream in = target.getContext().getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                    if (callback != null) callback.onSuccess();
                    return;
                }
            } catch (Exception e) {
                error = e;
            }
        }
        if (callback != null) callback.onError(error);
    }
}
