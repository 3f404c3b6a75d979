/*
 * Keeps a private SharedPreferences file, named from the package name plus a fixed suffix, and
 * saves a username string into it.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;

public class UsernamePreferences {

    public final SharedPreferences prefs;

    public UsernamePreferences(Context context) {
        prefs = context.getSharedPreferences(
                context.getPackageName() + "BytesBeeUsernameV1",
                Context.MODE_PRIVATE
        );
    }

    public void saveUsername(String username) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_username", username);
        // apply commits in memory at once but writes to disk asynchronously, so the method returns
        // before the value is persisted.
        editor.apply();
    }
}
