/*
 * Writes the snapshot to a file named by the current time in milliseconds, clears the cache and
 * finishes the blur screen.
 */
package com.cyraren.goheadlines.picture.blur;

import android.graphics.Bitmap;

import com.cyraren.goheadlines.util.FileUtils;
import com.cyraren.goheadlines.util.Logger;

import java.io.IOException;

/**
 * Saves what the blur screen showed, drawn on the UI thread, under the base folder, clears the
 * cache and returns to the camera screen.
 */
class SaveTask implements Runnable {
    final BlurActivity activity;
    final Bitmap shown;

    SaveTask(BlurActivity activity, Bitmap shown) {
        this.activity = activity;
        this.shown = shown;
    }

    public void run() {
        FileUtils fileUtils = new FileUtils(activity);
        try {
            fileUtils.saveBitmap(System.currentTimeMillis() + ".jpg", shown);
        } catch (IOException e) {
            // A failed write is only logged; the cache is still cleared and the screen still
            // closes.
            Logger.error("SaveTask", e);
        }
        fileUtils.clearCache();
        activity.finish();
    }
}
