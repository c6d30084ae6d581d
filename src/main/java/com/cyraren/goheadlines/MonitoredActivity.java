/*
 * Base activity that forwards create, start, stop and destroy to its registered
 * ActivityLifecycleListener objects, each after the matching super call. It also reports pause and
 * resume to MobclickAgent for analytics. Listeners are called in the order they were added.
 */
package com.cyraren.goheadlines;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class MonitoredActivity extends Activity {
    /**
     * No duplicates: addListener skips a listener the list already contains by equals.
     */
    private final ArrayList<ActivityLifecycleListener> listeners = new ArrayList<ActivityLifecycleListener>();

    public void addListener(ActivityLifecycleListener listener) {
        if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeListener(ActivityLifecycleListener listener) {
        this.listeners.remove(listener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Iterates the live list, so a listener must not add or remove listeners from inside this
        // callback; the same holds for start and stop.
        Iterator<ActivityLifecycleListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleListener listener = iterator.next();
            listener.onActivityCreate(this);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        // A copy, since a listener may remove itself here (ProgressTask's dismiss does).
        Iterator<ActivityLifecycleListener> iterator = new ArrayList<ActivityLifecycleListener>(this.listeners).iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleListener listener = iterator.next();
            listener.onActivityDestroy(this);
        }

    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        Iterator<ActivityLifecycleListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleListener listener = iterator.next();
            listener.onActivityStart(this);
        }

    }

    protected void onStop() {
        super.onStop();
        Iterator<ActivityLifecycleListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ActivityLifecycleListener listener = iterator.next();
            listener.onActivityStop(this);
        }

    }
}
