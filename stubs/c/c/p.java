// Stand-in for the Facebook SDK GraphRequest (obfuscated name p): its callback type (b.v.v sends the requests).
package c.c;

public class p {
    public interface e_2 {
        void a(s response);
    }
}
