// Stand-in for Firebase Storage StorageReference (obfuscated name j_2): the file getFilesDir()/storage/<path>.
package c.e.e.c0;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class j_2 {
    final Context app;
    final String path;

    protected j_2(Context app, String path) {
        this.app = app;
        this.path = path;
    }

    private File file() { return new File(c_2.root(app), path); }

    public j_2 a(String name) { return new StorageReference(app, path.isEmpty() ? name : path + "/" + name); }

    /** Copies the Uri's bytes into this object; the task is in progress until the copy has run on the main looper. */
    public i0 a(Uri uri) {
        i0 t = new UploadTask();
        Task.post(() -> {
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                file().getParentFile().mkdirs();
                Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
                t.progressed(new i0.b_2());
                t.finish(new i0.b_2(), null);
            } catch (Exception e) {
                t.finish(null, e);
            }
        });
        return t;
    }

    public Task<Void> a() { return Task.done(null, file().delete() ? null : new Exception("Object does not exist at location.")); }

    /** The download URL: a file: Uri of the stored object. */
    public Task<Uri> b() {
        File f = file();
        return f.isFile() ? Task.done(Uri.fromFile(f), null) : Task.done(null, new Exception("Object does not exist at location."));
    }
}
