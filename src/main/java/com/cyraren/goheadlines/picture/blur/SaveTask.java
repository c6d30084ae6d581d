package com.cyraren.goheadlines.picture.blur;

import com.cyraren.goheadlines.util.FileUtils;
import com.cyraren.goheadlines.util.Logger;

import java.io.IOException;

/**
 * Saves what the blur screen shows under the base folder, clears the cache and returns to the
 * camera screen.
 */
class SaveTask implements Runnable {
    final BlurActivity activity;

    SaveTask(BlurActivity activity) {
        this.activity = activity;
    }

    public void run() {
        FileUtils fileUtils = new FileUtils(activity);
        try {
            fileUtils.saveBitmap(System.currentTimeMillis() + ".jpg", activity.drawShown());
        } catch (IOException e) {
            Logger.error("SaveTask", e);
        }
        fileUtils.clearCache();
        activity.finish();
    }
}
