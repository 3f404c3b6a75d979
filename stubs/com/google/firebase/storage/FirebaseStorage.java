// Stand-in for Firebase Storage FirebaseStorage: objects are files under the app's files dir.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    final Context app = ActivityThread.currentApplication();

    static File root(Context app) { return new File(app.getFilesDir(), "storage"); }

    public static FirebaseStorage getInstance() { return new FirebaseStorage(); }

    public StorageReference getReference(String path) { return new StorageReference(app, path.replaceAll("/+", "/").replaceAll("^/|/$", "")); }

    public StorageReference getReference() { return getReference(""); }

    /** The reference behind a download URL made by StorageReference.getDownloadUrl(). */
    public StorageReference getReferenceFromUrl(String url) {
        String path = Uri.parse(url).getPath(), prefix = root(app).getAbsolutePath() + "/";
        if (path == null || !path.startsWith(prefix)) throw new IllegalArgumentException("Not a storage URL: " + url);
        return getReference(path.substring(prefix.length()));
    }
}
