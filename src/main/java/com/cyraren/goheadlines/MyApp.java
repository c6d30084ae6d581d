/*
 * Application subclass that, on startup, stores itself in a static field and gives AppPreferences
 * its context.
 */
package com.cyraren.goheadlines;

import android.app.Application;

public class MyApp extends Application {
    private static MyApp instance = null;

    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppPreferences().setContext(this);
    }
}
