/*
 * Cuts the overlay's rectangle out of the unrotated bitmap, applying its rotation matrix, and
 * saves the result to the cache. It then posts the move to BlurActivity, passing that Uri.
 */
package com.cyraren.goheadlines.picture.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.cyraren.goheadlines.picture.blur.BlurActivity;
import com.cyraren.goheadlines.util.FileUtils;
import com.cyraren.goheadlines.util.Logger;

import java.io.IOException;

/**
 * Crops the picture to the overlay, with its rotation, saves it to the cache and, on the UI
 * thread, moves on to the blur screen.
 */
class CropTask implements Runnable {
    final CropImageActivity activity;

    CropTask(CropImageActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Rect rect = activity.cropOverlay.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(activity.rotatedBitmap.getBitmap(), rect.left, rect.top, rect.width(), rect.height(), activity.rotatedBitmap.getRotationMatrix(), true);
        try {
            final Uri uri = new FileUtils(activity).saveCacheBitmap("crop.jpg", cropped);
            // Posted to the activity's handler so the start and finish run on the UI thread.
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.startActivity(new Intent(activity, BlurActivity.class).setData(uri));
                    activity.finish();
                }
            });
        } catch (IOException e) {
            // On failure only a log is written; busy stays set and the crop screen stays open.
            Logger.error("CropTask", e);
        }
    }
}
