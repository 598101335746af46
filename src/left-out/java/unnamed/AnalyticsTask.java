/*
 * Runs one of three analytics service calls as a timed task, chosen by which constructor built it:
 * a string value becomes a user-property write, a listener becomes a user-properties read, and a
 * bundle becomes a logged event. Each constructor fixes mode and stores its argument in the shared
 * payload field, and doWork casts payload back according to mode. Every branch passes the service
 * to ServiceChecks.checkAvailable before calling it. When the task is skipped instead, only a read
 * gets a callback.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

/**
 * Runs one analytics call on the service: set a user property, read user properties or log an event.
 */
public final class AnalyticsTask extends TimedRunnable {
    public final String name;
    public final String origin;
    public final Object payload;
    public final boolean enabled;
    /**
     * Mode 0 writes a property, 1 reads properties, and any other value logs an event; it also
     * fixes the runtime type held in payload.
     */
    public final int mode;
    public final AnalyticsClient analytics;

    public AnalyticsTask(AnalyticsClient analytics, String name, String origin, String value, boolean realtime) {
        super(analytics, true);
        this.mode = 0;
        this.name = name;
        this.origin = origin;
        this.payload = value;
        this.enabled = realtime;
        // Only this constructor passes analytics through Objects.requireNonNull, and that runs
        // after the super call has already received it.
        this.analytics = Objects.requireNonNull(analytics);
    }

    public AnalyticsTask(AnalyticsClient analytics, String name, String origin, boolean realtime, ResultListener listener) {
        super(analytics, true);
        this.mode = 1;
        this.name = name;
        this.origin = origin;
        this.enabled = realtime;
        this.payload = listener;
        this.analytics = analytics;
    }

    public AnalyticsTask(AnalyticsClient analytics, String name, String origin, Bundle bundle, boolean realtime) {
        super(analytics, true);
        this.mode = 2;
        this.name = name;
        this.origin = origin;
        this.payload = bundle;
        this.enabled = realtime;
        this.analytics = analytics;
    }

    @Override
    public final void doWork() {
        AnalyticsService proxy;
        switch (this.mode) {
            case 0:
                proxy = this.analytics.service;
                ServiceChecks.checkAvailable(proxy);
                String str = (String) this.payload;
                proxy.setUserProperty(
                        this.name, this.origin, new ValueWrapper(str), this.enabled, this.startTimeMillis);
                break;
            case 1:
                proxy = this.analytics.service;
                ServiceChecks.checkAvailable(proxy);
                ResultListener listener = (ResultListener) this.payload;
                proxy.getUserProperties(this.name, this.origin, this.enabled, listener);
                break;
            default:
                final long timestamp = this.startTimeMillis;
                proxy = this.analytics.service;
                ServiceChecks.checkAvailable(proxy);
                final Bundle bundle = (Bundle) this.payload;
                proxy.logEvent(this.name, this.origin, bundle, this.enabled, true, timestamp);
                break;
        }
    }

    @Override
    public void onSkipped() {
        switch (this.mode) {
            case 1:
                ResultListener listener = (ResultListener) this.payload;
                // A skipped read still completes its listener, with null, so the listener gets an
                // answer even when no service call is made.
                listener.onResult(null);
                break;
            default:
                break;
        }
    }
}
