// Stand-in for Firebase Realtime Database DatabaseError (obfuscated name b_2): the in-process database never raises one.
package c.e.e.o;

public class b_2 {}
