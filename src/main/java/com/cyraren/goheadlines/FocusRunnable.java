/*
 * Runnable that asks the MainActivity's camera manager to focus when run.
 */
package com.cyraren.goheadlines;

class FocusRunnable implements Runnable {
    final MainActivity activity;

    FocusRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.cameraManager.focus();
    }
}
