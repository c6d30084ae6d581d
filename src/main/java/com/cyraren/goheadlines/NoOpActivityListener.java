/*
 * ActivityLifecycleListener with empty bodies, so a subclass can override only the events it
 * needs.
 */
package com.cyraren.goheadlines;

public class NoOpActivityListener implements ActivityLifecycleListener {
    public void onActivityCreate(MonitoredActivity activity) {
    }

    public void onActivityDestroy(MonitoredActivity activity) {
    }

    public void onActivityStart(MonitoredActivity activity) {
    }

    public void onActivityStop(MonitoredActivity activity) {
    }
}
