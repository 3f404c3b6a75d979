// Stand-in for Firebase Storage StorageReference: the file getFilesDir()/storage/<path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    final Context app;
    final String path;

    StorageReference(Context app, String path) {
        this.app = app;
        this.path = path;
    }

    private File file() { return new File(FirebaseStorage.root(app), path); }

    public StorageReference child(String name) { return new StorageReference(app, path.isEmpty() ? name : path + "/" + name); }

    /** Copies the Uri's bytes into this object; the task is in progress until the copy has run on the main looper. */
    public UploadTask putFile(Uri uri) {
        UploadTask t = new UploadTask();
        Task.post(() -> {
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                file().getParentFile().mkdirs();
                Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
                t.progressed(new UploadTask.TaskSnapshot());
                t.finish(new UploadTask.TaskSnapshot(), null);
            } catch (Exception e) {
                t.finish(null, e);
            }
        });
        return t;
    }

    public Task<Void> delete() { return Task.done(null, file().delete() ? null : new Exception("Object does not exist at location.")); }

    /** The download URL: a file: Uri of the stored object. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Task.done(Uri.fromFile(f), null) : Task.done(null, new Exception("Object does not exist at location."));
    }
}
