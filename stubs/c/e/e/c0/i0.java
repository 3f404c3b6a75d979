// Stand-in for Firebase Storage UploadTask (obfuscated name i0) and its TaskSnapshot (b_2).
package c.e.e.c0;

public class i0 extends b0<i0.b_2> {
    public static class b_2 {}
}
