// Stand-in for Firebase Instance ID InstanceIdResult implementation (obfuscated name d_2): holds the token in b.
package c.e.e.t;

public class d_2 implements a_2 {
    public final String b;

    public d_2(String token) { b = token; }
}
