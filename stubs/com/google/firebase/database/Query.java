// Stand-in for Firebase Realtime Database Query: an immutable query on one path of the tree.
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    protected final String path;
    private final String by; // child to order by; null orders by key
    private final Object start, end;
    private final int limit;

    Query(FirebaseDatabase db, String path, String by, Object start, Object end, int limit) {
        this.db = db;
        this.path = path;
        this.by = by;
        this.start = start;
        this.end = end;
        this.limit = limit;
    }

    private Query with(String by, Object start, Object end, int limit) { return new Query(db, path, by, start, end, limit); }

    private String spec() { return path + "|" + by + "|" + start + "|" + end + "|" + limit; }

    private void add(ValueEventRegistration registration) {
        db.regs.add(registration);
        db.changed();
    }

    public void addValueEventListener(ValueEventListener l) { add(new ValueEventRegistration(l, this)); }

    public void addListenerForSingleValueEvent(ValueEventListener l) {
        ValueEventRegistration r = new ValueEventRegistration(l, this);
        r.once = true;
        add(r);
    }

    public void removeEventListener(ValueEventListener l) { db.regs.removeIf(r -> r.listener == l && r.query.spec().equals(spec())); }

    /**
     * A limit of zero or less is kept and means no limit, where the real limitToLast throws unless
     * the limit is positive; a second orderBy call likewise replaces the first instead of
     * throwing.
     */
    public Query limitToLast(int n) { return with(by, start, end, n); }

    public Query orderByKey() { return with(null, start, end, limit); }

    public Query orderByChild(String child) { return with(child, start, end, limit); }

    /**
     * Without an orderBy call this compares keys, whereas the real default order is by priority.
     */
    public Query equalTo(String v) { return with(by, v, v, limit); }

    public Query equalTo(boolean v) { return with(by, v, v, limit); }

    public DatabaseReference getRef() { return new DatabaseReference(db, path); }

    /** The current result: the node, or for an object node its matching children in query order (null when none). */
    Object value() {
        Object n = db.get(path);
        if (!(n instanceof Map) && (!(n instanceof List) || by == null && start == null && end == null && limit == 0)) return n;
        List<Map.Entry<String, Object>> es = new ArrayList<>(FirebaseDatabase.kids(n).entrySet());
        es.sort((x, y) -> {
            int c = cmp(sortValue(x), sortValue(y));
            return c != 0 ? c : FirebaseDatabase.keyCmp(x.getKey(), y.getKey());
        });
        es.removeIf(e -> start != null && cmp(sortValue(e), start) < 0 || end != null && cmp(sortValue(e), end) > 0);
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : es.subList(limit > 0 ? Math.max(0, es.size() - limit) : 0, es.size())) r.put(e.getKey(), e.getValue());
        return r.isEmpty() ? null : r;
    }

    private Object sortValue(Map.Entry<String, Object> e) { return by == null ? e.getKey() : FirebaseDatabase.kids(e.getValue()).get(by); }

    /** Firebase order: null, false, true, numbers, strings, objects. */
    private int cmp(Object x, Object y) {
        if (by == null) return FirebaseDatabase.keyCmp(x.toString(), y.toString());
        int r = Integer.compare(rank(x), rank(y));
        if (r != 0 || x == null) return r;
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        return x instanceof Comparable ? ((Comparable<Object>) x).compareTo(y) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }
}
