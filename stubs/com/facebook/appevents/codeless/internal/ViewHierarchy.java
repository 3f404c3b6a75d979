// Stand-in for the Facebook SDK's ViewHierarchy: reads the click listener a view has now.
package com.facebook.appevents.codeless.internal;

import android.view.View;

import java.lang.reflect.Field;

public class ViewHierarchy {
    public static View.OnClickListener getExistingOnClickListener(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners == null) {
                return null;
            }
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            return (View.OnClickListener) click.get(listeners);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
