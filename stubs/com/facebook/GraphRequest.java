// Stand-in for the Facebook SDK's GraphRequest: its callback type (InstrumentUtility sends the requests).
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
