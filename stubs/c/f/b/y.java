// Stand-in for Picasso RequestCreator (obfuscated name y): shows the placeholder, then a local file:/content: image; no network here.
package c.f.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class y {
    public boolean e = true; // setPlaceholder
    public int f;            // placeholderResId
    public Drawable j;       // placeholderDrawable
    final String path;

    y(String path) {
        this.path = path;
    }

    // into(target, callback)
    public void a(ImageView target, Callback callback) {
        if (j != null) target.setImageDrawable(j);
        else if (f != 0) target.setImageResource(f);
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

    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }
}
