/*
 * Waits half a second, then starts MainActivity and finishes the WelcomeActivity.
 */
package com.cyraren.goheadlines;

import android.content.Intent;

class SplashRunnable implements Runnable {
    final WelcomeActivity activity;

    SplashRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Blocks whichever thread runs it; if interrupted, MainActivity is never started and
            // the welcome screen stays.
            Thread.sleep(500L);
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
