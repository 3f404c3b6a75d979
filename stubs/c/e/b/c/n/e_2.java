// Stand-in for Play-services OnFailureListener (obfuscated name e_2).
package c.e.b.c.n;

public interface e_2 { void a(Exception e); }
