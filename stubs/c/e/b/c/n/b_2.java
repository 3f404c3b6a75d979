// Stand-in for Play-services Continuation (obfuscated name b_2): maps a finished task to the next one.
package c.e.b.c.n;

public interface b_2 { Object a(i_2 task) throws Exception; }
