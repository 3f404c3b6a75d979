// Stand-in for the Facebook SDK GraphResponse (obfuscated name s): the request's error, or the JSON object answered.
package c.c;

import org.json.JSONObject;

public class s {
    public final Exception c_4;
    public final JSONObject b;

    public s(Exception error, JSONObject json) {
        this.c_4 = error;
        this.b = json;
    }
}
