// Stand-in for Firebase Storage OnProgressListener (obfuscated name g_2).
package c.e.e.c0;

public interface g_2<T> { void a(T snapshot); }
