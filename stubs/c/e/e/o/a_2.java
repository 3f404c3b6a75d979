// Stand-in for Firebase Realtime Database DataSnapshot (obfuscated name a_2): an immutable value at a reference.
package c.e.e.o;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static final class IndexedNode {
        public final Node c_4;

        IndexedNode(Object v) { c_4 = new Node(v); }
    }

    public static final class Node {
        final Object v;

        Node(Object v) { this.v = v; }

        public Object getValue() { return i_2.plain(v); }
    }

    public final IndexedNode a;
    public final f_2 b;

    protected a_2(f_2 ref, Object value) {
        a = new IndexedNode(value);
        b = ref;
    }

    public boolean a() { return a.c_4.v != null; }

    public boolean d() { return a.c_4.v instanceof Map || a.c_4.v instanceof List; }

    public Iterable<a_2> b() {
        List<a_2> r = new ArrayList<>();
        if (d()) for (Map.Entry<String, Object> x : i_2.kids(a.c_4.v).entrySet()) r.add(new DataSnapshot(b.e(x.getKey()), x.getValue()));
        return r;
    }

    public String c() { return b.e(); }
}
