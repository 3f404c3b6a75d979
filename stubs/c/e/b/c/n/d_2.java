// Stand-in for Play-services OnCompleteListener (obfuscated name d_2).
package c.e.b.c.n;

public interface d_2<T> { void a(i_2<T> task); }
