// Stand-in for Firebase Auth FirebaseUser (obfuscated name r): the signed-in account of an app.
package c.e.e.l;

import android.app.Application;

public class r {
    private final Application app;
    private final String uid;

    public r(Application app, String uid) {
        this.app = app;
        this.uid = uid;
    }

    public String H() { return uid; }

    public String getUid() { return uid; }

    /** The app the user belongs to (FirebaseAuth.getInstance accepts it). */
    public Application K() { return app; }
}
