// Stand-in for Picasso: get(), then load(path).
package com.squareup.picasso;

public class Picasso {
    static final Picasso instance = new Picasso();

    public static Picasso get() {
        return instance;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(path);
    }
}
