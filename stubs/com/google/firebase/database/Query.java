// Stand-in for Firebase Realtime Database Query under its real name: every query is one of these, m_2 holds the work.
package com.google.firebase.database;

import c.e.e.o.i_2;
import c.e.e.o.m_2;
import c.e.e.o.q;
import c.e.e.o.u.p0;

public class Query extends m_2 {
    public Query(i_2 db, String path, String by, Object start, Object end, int limit) { super(db, path, by, start, end, limit); }

    public Query orderByKey() { return (Query) c(); }

    public Query equalTo(String v) { return (Query) b(v); }

    public void addValueEventListener(q l) { a(new p0(a, l, b())); }

    public void addListenerForSingleValueEvent(q l) { a(l); }

    public void removeEventListener(q l) { b(l); }
}
