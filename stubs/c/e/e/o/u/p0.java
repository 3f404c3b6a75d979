// Stand-in for Firebase Realtime Database ValueEventRegistration (obfuscated name p0): one listener on one query.
package c.e.e.o.u;

import c.e.e.o.i_2;
import c.e.e.o.m_2;
import c.e.e.o.q;

public class p0 {
    public final q listener;
    public final m_2 query;
    public Object last = this; // the result last delivered (this: none yet)
    public boolean once;

    public p0(i_2 repo, q listener, m_2 query) {
        this.listener = listener;
        this.query = query;
    }
}
