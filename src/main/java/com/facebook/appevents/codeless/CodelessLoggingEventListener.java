package com.facebook.appevents.codeless;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.codeless.internal.EventBinding;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.appevents.internal.AppEventUtility;

import java.lang.ref.WeakReference;

public class CodelessLoggingEventListener {
    /**
     * Builds parameters for the matched views and submits the event through
     * FacebookSdk.getExecutor(); a "_valueToSum" string is replaced by a double under the same key.
     */
    public static void a(EventBinding mapping, View rootView, View hostView) {
        String eventName = mapping.b();
        Bundle params = CodelessMatcher.a(mapping, rootView, hostView);
        if (params.containsKey("_valueToSum")) {
            params.putDouble("_valueToSum", AppEventUtility.normalizePrice(params.getString("_valueToSum")));
        }
        // Every event sent from here carries "_is_fb_codeless" set to "1".
        params.putString("_is_fb_codeless", "1");
        FacebookSdk.getExecutor().execute(
                new LogEventTask(eventName, params));
    }

    public static class AutoLoggingOnClickListener implements View.OnClickListener {
        public boolean g = false;
        public View.OnClickListener f;
        public EventBinding c;
        public WeakReference<View> d;
        public WeakReference<View> e;

        /**
         * g is true only when all three arguments are non-null; weak references keep this listener
         * from holding the views alive.
         */
        private AutoLoggingOnClickListener(EventBinding mapping, View rootView, View hostView) {
            if (mapping != null && rootView != null && hostView != null) {
                this.f = ViewHierarchy.f(hostView);
                this.c = mapping;
                this.d = new WeakReference<>(hostView);
                this.e = new WeakReference<>(rootView);
                this.g = true;
            }
        }

        /**
         * f runs first, then the event is logged, but only while both views are still reachable.
         */
        public void onClick(View v) {
            if (this.f != null) {
                this.f.onClick(v);
            }
            if (this.e.get() != null && this.d.get() != null) {
                CodelessLoggingEventListener.a(this.c, (View) this.e.get(), (View) this.d.get());
            }
        }
    }

    public static class AutoLoggingOnItemClickListener implements AdapterView.OnItemClickListener {
        public boolean g = false;
        public AdapterView.OnItemClickListener f;
        public EventBinding c;
        public WeakReference<AdapterView> d;
        public WeakReference<View> e;

        /**
         * Captures the AdapterView's current item listener so it still runs before the event is
         * logged.
         */
        private AutoLoggingOnItemClickListener(EventBinding mapping, View rootView, AdapterView<?> hostView) {
            if (mapping != null && rootView != null && hostView != null) {
                this.f = hostView.getOnItemClickListener();
                this.c = mapping;
                this.d = new WeakReference<>(hostView);
                this.e = new WeakReference<>(rootView);
                this.g = true;
            }
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (this.f != null) {
                this.f.onItemClick(parent, view, position, id);
            }
            if (this.e.get() != null && this.d.get() != null) {
                CodelessLoggingEventListener.a(this.c, (View) this.e.get(), (View) this.d.get());
            }
        }
    }

    public static AutoLoggingOnClickListener b(EventBinding mapping, View rootView, View hostView) {
        return new AutoLoggingOnClickListener(mapping, rootView, hostView);
    }

    public static AutoLoggingOnItemClickListener a(EventBinding mapping, View rootView, AdapterView<?> hostView) {
        return new AutoLoggingOnItemClickListener(mapping, rootView, hostView);
    }
}
