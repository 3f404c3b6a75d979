// Stand-in for Firebase Realtime Database FirebaseDatabase: one in-process tree per Application.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Comparator<String> KEY = FirebaseDatabase::keyCmp;
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;
    private static Application owner;

    /** The tree: nodes are never changed once built (each write copies the path it touches), so snapshots share them. */
    private Object root;
    final List<ValueEventRegistration> regs = new ArrayList<>();
    private boolean posted;

    public static FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || owner != app) {
            instance = new FirebaseDatabase();
            owner = app;
        }
        return instance;
    }

    /**
     * Paths are not checked for the characters the real database forbids (., #, $, [, ]), which it
     * rejects by throwing.
     */
    public DatabaseReference getReference(String path) { return new DatabaseReference(this, join("", path)); }

    public DatabaseReference getReference() { return getReference(""); }

    Object get(String path) {
        Object n = root;
        for (String k : segs(path)) n = kids(n).get(k);
        return n;
    }

    Task<Void> write(String path, Object plainValue) {
        root = put(root, segs(path), 0, plainValue);
        changed();
        return Task.done(null, null);
    }

    void changed() {
        if (!posted) {
            posted = true;
            Task.post(this::flush);
        }
    }

    /** Delivers, one after another, to each registration whose query result differs from what it last got. */
    private void flush() {
        posted = false;
        for (ValueEventRegistration r : new ArrayList<>(regs)) {
            if (!regs.contains(r)) continue;
            Object v = r.query.value();
            if (Objects.equals(v, r.last)) continue;
            r.last = v;
            if (r.once) regs.remove(r);
            // onCancelled is never called here, unlike in the real database, and several writes
            // made before one flush reach each listener as a single change.
            r.listener.onDataChange(new DataSnapshot(r.query.getRef(), v));
        }
    }

    private static String[] segs(String path) { return path.isEmpty() ? new String[0] : path.split("/"); }

    static String join(String parent, String child) {
        child = child.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return parent.isEmpty() ? child : child.isEmpty() ? parent : parent + "/" + child;
    }

    /** The children of a node by key (a list's by index). */
    static Map<String, Object> kids(Object n) {
        if (n instanceof Map) return (Map<String, Object>) n;
        Map<String, Object> m = new TreeMap<>(KEY);
        if (n instanceof List) {
            List<?> l = (List<?>) n;
            for (int i = 0; i < l.size(); i++) if (l.get(i) != null) m.put("" + i, l.get(i));
        }
        return m;
    }

    private static Object put(Object node, String[] s, int i, Object v) {
        if (i == s.length) return v;
        Map<String, Object> m = new TreeMap<>(KEY);
        m.putAll(kids(node));
        Object child = put(m.get(s[i]), s, i + 1, v);
        if (child == null) m.remove(s[i]); else m.put(s[i], child);
        return m.isEmpty() ? null : m;
    }

    /** Keys that are 32-bit integers come first, in numeric order; then the others as strings. */
    static int keyCmp(String x, String y) {
        // Only keys of up to nine digits count as integers, so ten-digit keys inside the 32-bit
        // range sort as strings, unlike in the real database.
        boolean a = x.matches("0|-?[1-9]\\d{0,8}"), b = y.matches("0|-?[1-9]\\d{0,8}");
        return a && b ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : a != b ? (a ? -1 : 1) : x.compareTo(y);
    }

    /** Any value (map, list, string, number, boolean, POJO via Gson) as plain Java values; integers as Long, empty as null. */
    static Object plain(Object o) { return plain(GSON.toJsonTree(o)); }

    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new TreeMap<>(KEY);
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                Object v = plain(x.getValue());
                if (v != null) m.put(x.getKey(), v);
            }
            return m.isEmpty() ? null : m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l.isEmpty() ? null : l;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (!p.isNumber()) return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
        BigDecimal d = p.getAsBigDecimal();
        try {
            return d.longValueExact();
        } catch (ArithmeticException notWhole) {
            return d.doubleValue();
        }
    }
}
