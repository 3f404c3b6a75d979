// Stand-in for Play-services OnSuccessListener (obfuscated name f_2).
package c.e.b.c.n;

public interface f_2<T> { void a(T result); }
