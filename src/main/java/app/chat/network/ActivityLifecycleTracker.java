/*
 * Lifecycle callbacks that apply to every activity created once they are registered. Each created
 * activity gets an RTL window when the onOffRTL preference is true. Two static counters track
 * activities that are started but not stopped, and resumed but not paused.
 */
package app.chat.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.navigation.AppUtils;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * A count above zero means at least one activity is in that state. The counters reflect only
     * activities seen after registration.
     */
    public static int startedCount = 0;
    public static int resumedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName()+"BytesBeeChatV1", Context.MODE_PRIVATE);

        boolean isRTL;

        isRTL = pref.getBoolean("onOffRTL", false);

        if (isRTL) {

            AppUtils.applyRtl(activity.getWindow());
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

        startedCount++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;

    }

    @Override
    public void onActivityPaused(Activity activity) {

        resumedCount--;

    }

    @Override
    public void onActivityStopped(Activity activity) {

        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
