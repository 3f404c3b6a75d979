// Stand-in for Firebase Realtime Database DatabaseReference (obfuscated name f_2): a path in the tree; writes notify listeners.
package c.e.e.o;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.Map;

public class f_2 extends Query {
    private static long lastPush;

    protected f_2(i_2 db, String path) { super(db, path, null, null, null, 0); }

    public f_2 e(String childPath) { return new DatabaseReference(a, i_2.join(path, childPath)); }

    public String e() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /** A new child whose key sorts after every key pushed before it. */
    public f_2 f() {
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return e(String.format("-K%017d", lastPush));
    }

    public c.e.b.c.n.i_2<Void> a(Object value) { return a.write(path, i_2.plain(value)); }

    public c.e.b.c.n.i_2<Void> a(Map<String, Object> values) {
        for (Map.Entry<String, Object> v : values.entrySet()) a.write(i_2.join(path, v.getKey()), i_2.plain(v.getValue()));
        return Task.done(null, null);
    }

    public c.e.b.c.n.i_2<Void> g() { return a.write(path, null); }
}
