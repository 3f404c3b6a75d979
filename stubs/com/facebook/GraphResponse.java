// Stand-in for the Facebook SDK's GraphResponse: the request's error, or the JSON object answered.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final Exception error;
    private final JSONObject graphObject;

    public GraphResponse(Exception error, JSONObject json) {
        this.error = error;
        this.graphObject = json;
    }

    public final Exception getError() {
        return error;
    }

    public final JSONObject getJSONObject() {
        return graphObject;
    }
}
