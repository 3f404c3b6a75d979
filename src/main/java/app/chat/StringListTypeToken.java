/*
 * Gson type token for ArrayList<String>, so a JSON array deserializes with its element type kept.
 */
package app.chat;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken() {
    }
}
