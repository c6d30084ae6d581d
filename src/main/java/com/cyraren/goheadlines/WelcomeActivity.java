/*
 * Shows the splash layout, then hands over to a SplashRunnable started on a new thread rather than
 * the UI thread.
 */
package com.cyraren.goheadlines;

import android.os.Bundle;

/**
 * Splash screen; SplashRunnable moves on to MainActivity on a thread of its own.
 */
public class WelcomeActivity extends MonitoredActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Thread(new SplashRunnable(this)).start();
    }
}
