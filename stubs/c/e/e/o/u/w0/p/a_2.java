// Stand-in for Firebase Realtime Database CustomClassMapper (obfuscated name a_2): plain values to a class, handed on to Gson.
package c.e.e.o.u.w0.p;

import com.google.gson.Gson;

public class a_2 {
    private static final Gson GSON = new Gson();

    public static <T> T a(Object value, Class<T> cls) { return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), cls); }
}
