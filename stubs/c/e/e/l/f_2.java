// Stand-in for Firebase Auth EmailAuthCredential (obfuscated name f_2): an email and password to check.
package c.e.e.l;

public class f_2 {
    public final String email, password;

    public f_2(String email, String password, String link, String idToken, boolean forLinking) {
        this.email = email;
        this.password = password;
    }
}
