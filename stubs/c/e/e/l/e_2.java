// Stand-in for Firebase Auth AuthResult (obfuscated name e_2).
package c.e.e.l;

public interface e_2 {}
