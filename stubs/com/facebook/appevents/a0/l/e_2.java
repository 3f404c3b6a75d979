// Stand-in for the Facebook SDK ViewHierarchy (obfuscated name e_2): reads the click listener a view has now.
package com.facebook.appevents.a0.l;

import android.view.View;

import java.lang.reflect.Field;

public class e_2 {
    public static View.OnClickListener f(View view) {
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
