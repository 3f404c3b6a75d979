package com.facebook.appevents.a0;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.l_2;

/**
 * Holds an event name and bundle; b_2.a submits it through FacebookSdk.getExecutor().
 */
public final class a_2 implements Runnable {
    public final String c_4;
    public final Bundle d;

    public a_2(String str, Bundle bundle) {
        this.c_4 = str;
        this.d = bundle;
    }

    public final void run() {
        l_2.b(FacebookSdk.getApplicationContext()).a.a(this.c_4, this.d);
    }
}
