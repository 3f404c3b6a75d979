// Stand-in for Firebase Realtime Database Query (obfuscated name m_2): an immutable query on one path of the tree.
package c.e.e.o;

import c.e.e.o.u.p0;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class m_2 {
    public final i_2 a;
    protected final String path;
    private final String by; // child to order by; null orders by key
    private final Object start, end;
    private final int limit;

    protected m_2(i_2 db, String path, String by, Object start, Object end, int limit) {
        this.a = db;
        this.path = path;
        this.by = by;
        this.start = start;
        this.end = end;
        this.limit = limit;
    }

    private m_2 with(String by, Object start, Object end, int limit) { return new Query(a, path, by, start, end, limit); }

    private String spec() { return path + "|" + by + "|" + start + "|" + end + "|" + limit; }

    /** The query spec of a registration. */
    public m_2 b() { return this; }

    public void a(p0 registration) {
        a.regs.add(registration);
        a.changed();
    }

    public void a(q l) {
        p0 r = new p0(a, l, this);
        r.once = true;
        a(r);
    }

    public void b(q l) { a.regs.removeIf(r -> r.listener == l && r.query.spec().equals(spec())); }

    public m_2 a(int n) { return with(by, start, end, n); }

    public m_2 c() { return with(null, start, end, limit); }

    public m_2 c(String child) { return with(child, start, end, limit); }

    public m_2 b(String v) { return with(by, v, v, limit); }

    public m_2 b(boolean v) { return with(by, v, v, limit); }

    public void d() {} // validateEqualToCall: nothing to check here

    public m_2 d(String v) { return with(by, v, end, limit); }

    public m_2 a(String v) { return with(by, start, v, limit); }

    public f_2 a() { return new DatabaseReference(a, path); }

    /** The current result: the node, or for an object node its matching children in query order (null when none). */
    Object value() {
        Object n = a.get(path);
        if (!(n instanceof Map) && (!(n instanceof List) || by == null && start == null && end == null && limit == 0)) return n;
        List<Map.Entry<String, Object>> es = new ArrayList<>(i_2.kids(n).entrySet());
        es.sort((x, y) -> {
            int c = cmp(sortValue(x), sortValue(y));
            return c != 0 ? c : i_2.keyCmp(x.getKey(), y.getKey());
        });
        es.removeIf(e -> start != null && cmp(sortValue(e), start) < 0 || end != null && cmp(sortValue(e), end) > 0);
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : es.subList(limit > 0 ? Math.max(0, es.size() - limit) : 0, es.size())) r.put(e.getKey(), e.getValue());
        return r.isEmpty() ? null : r;
    }

    private Object sortValue(Map.Entry<String, Object> e) { return by == null ? e.getKey() : i_2.kids(e.getValue()).get(by); }

    /** Firebase order: null, false, true, numbers, strings, objects. */
    private int cmp(Object x, Object y) {
        if (by == null) return i_2.keyCmp(x.toString(), y.toString());
        int r = Integer.compare(rank(x), rank(y));
        if (r != 0 || x == null) return r;
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        return x instanceof Comparable ? ((Comparable<Object>) x).compareTo(y) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
