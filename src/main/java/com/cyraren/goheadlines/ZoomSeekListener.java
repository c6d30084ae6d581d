/*
 * Turns seek bar progress into a camera zoom factor while the preview runs and the camera is not
 * busy.
 */
package com.cyraren.goheadlines;

import android.widget.SeekBar;

class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    ZoomSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(this.activity.cameraManager.previewing && !this.activity.cameraManager.busy) {
            // Linear mapping: progress 0 gives 1.0, 50 gives 1.5 and 100 gives 2.0. fromUser is
            // ignored, and changes made while busy are dropped, not replayed.
            float zoom = 1.0F + progress / 100.0F;
            this.activity.cameraManager.setZoom(zoom);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
