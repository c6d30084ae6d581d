/*
 * Decodes the picture from the intent data and shows it in a CropImageView. showBitmap lays a
 * single CropOverlay over it and rebuilds both after each rotate. done sets busy and runs a
 * CropTask under a progress message; the task crops the picture and moves on to the blur screen.
 */
package com.cyraren.goheadlines.picture.crop;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyraren.goheadlines.MonitoredActivity;
import com.cyraren.goheadlines.R;
import com.cyraren.goheadlines.helper.ProgressHelper;
import com.cyraren.goheadlines.picture.CropImageView;
import com.cyraren.goheadlines.picture.CropOverlay;
import com.cyraren.goheadlines.picture.RotatedBitmap;
import com.cyraren.goheadlines.util.BitmapUtils;

/**
 * Crop screen: the picture from the intent data under one crop overlay, rotate, and done.
 */
public class CropImageActivity extends MonitoredActivity {
    /**
     * Set while the crop is saved; CropImageView drops touches then.
     */
    public boolean busy = false;
    final Handler handler = new Handler();
    CropImageView imageView;
    CropOverlay cropOverlay;
    RotatedBitmap rotatedBitmap;
    /**
     * Degrees applied to rotatedBitmap: 0, 90, 180 or 270.
     */
    int rotation;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        rotatedBitmap = new RotatedBitmap(BitmapUtils.decodeSampledBitmap(getContentResolver(), getIntent().getData(), metrics.widthPixels, metrics.heightPixels));
        imageView = (CropImageView) findViewById(R.id.crop_image);
        showBitmap();
    }

    /**
     * Shows the picture fitted, under a new focused overlay on 80% of it.
     */
    void showBitmap() {
        imageView.setImageRotateBitmap(rotatedBitmap);
        Bitmap bitmap = rotatedBitmap.getBitmap();
        RectF imageBounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF start = new RectF(imageBounds);
        // Insets by a tenth of each side: a 1000x800 picture gets the box 100..900 by 80..720,
        // which is 800x640.
        start.inset(imageBounds.width() / 10, imageBounds.height() / 10);
        // Built after setImageRotateBitmap, so the image matrix it receives already holds the new
        // fit and rotation.
        cropOverlay = new CropOverlay(imageView, imageView.getImageMatrix(), imageBounds, start, false, false);
        cropOverlay.setFocus(true);
        // Cleared first so only this overlay remains after a rotate.
        imageView.cropRects.clear();
        imageView.cropRects.add(cropOverlay);
        imageView.invalidate();
    }

    public void rotate(View view) {
        // Steps by 90 and wraps 270 back to 0; each rotate also resets the overlay to a fresh 80%
        // box.
        rotation = (rotation + 90) % 360;
        rotatedBitmap.setRotation(rotation);
        showBitmap();
    }

    public void done(View view) {
        busy = true;
        ProgressHelper.runWithProgress(this, null, getString(R.string.saving), new CropTask(this), handler);
    }
}
