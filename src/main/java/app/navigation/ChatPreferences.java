/*
 * Opens a private SharedPreferences file, named from the package name plus a fixed suffix, and
 * exposes it for callers to read and write directly.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatPreferences {

    public final SharedPreferences prefs;

    public ChatPreferences(Context context) {
        prefs = context.getSharedPreferences(
                context.getPackageName() + "BytesBeeChatV1",
                Context.MODE_PRIVATE
        );
    }
}
