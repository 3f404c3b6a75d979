/*
 * Wraps the "AppLangPref" shared preferences file. getLanguage reads the string stored under key
 * "en" and returns an empty string when none is stored.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePrefs {
    public Context context;

    public SharedPreferences.Editor editor;

    public SharedPreferences prefs;

    public int mode = 0;

    public String getLanguage() {
        return this.prefs.getString("en", "");
    }

    public LanguagePrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("AppLangPref", this.mode);
        this.editor = this.prefs.edit();
    }
}
