// Stand-in for Picasso (obfuscated name u): a() = get(), a(path) = load(path).
package c.f.b;

public class u {
    static final u instance = new u();

    public static u a() {
        return instance;
    }

    public y a(String path) {
        return new y(path);
    }
}
