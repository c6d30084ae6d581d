/*
 * Callbacks a MonitoredActivity invokes on each registered listener at create, start, stop and
 * destroy.
 */
package com.cyraren.goheadlines;

public interface ActivityLifecycleListener {
    void onActivityCreate(MonitoredActivity activity);

    void onActivityDestroy(MonitoredActivity activity);

    void onActivityStart(MonitoredActivity activity);

    void onActivityStop(MonitoredActivity activity);
}
