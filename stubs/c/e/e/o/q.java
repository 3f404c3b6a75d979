// Stand-in for Firebase Realtime Database ValueEventListener (obfuscated name q).
package c.e.e.o;

public interface q {
    void a(a_2 snapshot);

    void a(b_2 error);
}
