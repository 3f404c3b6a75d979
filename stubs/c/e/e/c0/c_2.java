// Stand-in for Firebase Storage FirebaseStorage (obfuscated name c_2): objects are files under the app's files dir.
package c.e.e.c0;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class c_2 {
    final Context app = ActivityThread.currentApplication();

    static File root(Context app) { return new File(app.getFilesDir(), "storage"); }

    public static c_2 c() { return new FirebaseStorage(); }

    public j_2 a(String path) { return new StorageReference(app, path.replaceAll("/+", "/").replaceAll("^/|/$", "")); }

    public j_2 b() { return a(""); }

    /** The reference behind a download URL made by j_2.b(). */
    public j_2 b(String url) {
        String path = Uri.parse(url).getPath(), prefix = root(app).getAbsolutePath() + "/";
        if (path == null || !path.startsWith(prefix)) throw new IllegalArgumentException("Not a storage URL: " + url);
        return a(path.substring(prefix.length()));
    }
}
