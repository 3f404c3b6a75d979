/*
 * Turns a view click or an AdapterView item click into an app event described by an EventBinding.
 * Each listener class captures the listener the host view already had, runs it first, and then
 * calls logEvent. logEvent gathers parameters from the root and host views through CodelessMatcher
 * and hands a LogEventTask to the SDK executor, so the logger call happens on that executor rather
 * than inside the click handler. Listeners can be obtained only through getOnClickListener and
 * getOnItemClickListener, because both constructors are private.
 */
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
    public static void logEvent(EventBinding mapping, View rootView, View hostView) {
        String eventName = mapping.getEventName();
        // The bundle's contents come from matching the binding's parameter paths against the root
        // and host views; the "_valueToSum" and "_is_fb_codeless" keys are adjusted on top of
        // whatever it returns.
        Bundle params = CodelessMatcher.getParameters(mapping, rootView, hostView);
        if (params.containsKey("_valueToSum")) {
            // getString reads the value as text; once putDouble runs, the same key holds a double,
            // so later readers of this bundle must read it with getDouble.
            params.putDouble("_valueToSum", AppEventUtility.normalizePrice(params.getString("_valueToSum")));
        }
        // Every event sent from here carries "_is_fb_codeless" set to "1".
        params.putString("_is_fb_codeless", "1");
        FacebookSdk.getExecutor().execute(
                new LogEventTask(eventName, params));
    }

    public static class AutoLoggingOnClickListener implements View.OnClickListener {
        /**
         * Stays false when any constructor argument was null, and every other field is then left
         * null as well.
         */
        public boolean supportCodelessLogging = false;
        /**
         * Read from the host view once, at construction, so a listener set on that view later is
         * not chained.
         */
        public View.OnClickListener existingOnClickListener;
        public EventBinding mapping;
        public WeakReference<View> hostView;
        public WeakReference<View> rootView;

        /**
         * supportCodelessLogging is true only when all three arguments are non-null; weak references
         * keep this listener from holding the views alive.
         */
        private AutoLoggingOnClickListener(EventBinding mapping, View rootView, View hostView) {
            if (mapping != null && rootView != null && hostView != null) {
                this.existingOnClickListener = ViewHierarchy.getExistingOnClickListener(hostView);
                this.mapping = mapping;
                this.hostView = new WeakReference<>(hostView);
                this.rootView = new WeakReference<>(rootView);
                this.supportCodelessLogging = true;
            }
        }

        /**
         * existingOnClickListener runs first, then the event is logged, but only while both views are
         * still reachable.
         */
        public void onClick(View v) {
            if (this.existingOnClickListener != null) {
                this.existingOnClickListener.onClick(v);
            }
            if (this.rootView.get() != null && this.hostView.get() != null) {
                CodelessLoggingEventListener.logEvent(this.mapping, this.rootView.get(), this.hostView.get());
            }
        }
    }

    public static class AutoLoggingOnItemClickListener implements AdapterView.OnItemClickListener {
        public boolean supportCodelessLogging = false;
        public AdapterView.OnItemClickListener existingOnItemClickListener;
        public EventBinding mapping;
        public WeakReference<AdapterView> hostView;
        public WeakReference<View> rootView;

        /**
         * Captures the AdapterView's current item listener so it still runs before the event is
         * logged.
         */
        private AutoLoggingOnItemClickListener(EventBinding mapping, View rootView, AdapterView<?> hostView) {
            if (mapping != null && rootView != null && hostView != null) {
                this.existingOnItemClickListener = hostView.getOnItemClickListener();
                this.mapping = mapping;
                this.hostView = new WeakReference<>(hostView);
                this.rootView = new WeakReference<>(rootView);
                this.supportCodelessLogging = true;
            }
        }

        /**
         * Follows the same order as onClick: the captured item listener gets the original four
         * arguments first, then the event is logged with the AdapterView as the host view.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (this.existingOnItemClickListener != null) {
                this.existingOnItemClickListener.onItemClick(parent, view, position, id);
            }
            if (this.rootView.get() != null && this.hostView.get() != null) {
                CodelessLoggingEventListener.logEvent(this.mapping, this.rootView.get(), this.hostView.get());
            }
        }
    }

    /**
     * A new wrapper is built on every call; with a null argument it is still returned, but with
     * supportCodelessLogging false.
     */
    public static AutoLoggingOnClickListener getOnClickListener(EventBinding mapping, View rootView, View hostView) {
        return new AutoLoggingOnClickListener(mapping, rootView, hostView);
    }

    public static AutoLoggingOnItemClickListener getOnItemClickListener(EventBinding mapping, View rootView, AdapterView<?> hostView) {
        return new AutoLoggingOnItemClickListener(mapping, rootView, hostView);
    }
}
