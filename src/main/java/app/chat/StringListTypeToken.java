package app.chat;

import c.e.f.d0.a_2;

import java.util.ArrayList;

/**
 * The empty subclass records ArrayList<String> as its generic superclass type argument.
 */
public final class StringListTypeToken extends a_2<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
