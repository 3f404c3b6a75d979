// Stand-in for Firebase Instance ID InstanceIdResult: the installation's token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
