/*
 * Decodes the cropped picture from the intent data into a TouchImageView. blur snapshots what is
 * shown and gives the snapshot to the EraseBlurView, which then shows over the picture. save
 * snapshots again, including that layer when it is visible, and runs a SaveTask with it under a
 * progress message.
 */
package com.cyraren.goheadlines.picture.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyraren.goheadlines.MonitoredActivity;
import com.cyraren.goheadlines.R;
import com.cyraren.goheadlines.helper.ProgressHelper;
import com.cyraren.goheadlines.picture.TouchImageView;
import com.cyraren.goheadlines.util.BitmapUtils;

/**
 * Blur screen: the picture in a TouchImageView, an EraseBlurView over it, blur and save.
 */
public class BlurActivity extends MonitoredActivity {
    final Handler handler = new Handler();
    TouchImageView touchImageView;
    EraseBlurView eraseBlurView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        touchImageView = (TouchImageView) findViewById(R.id.touch_image);
        // Decoded with the screen size in pixels as the target.
        touchImageView.setBitmap(BitmapUtils.decodeSampledBitmap(getContentResolver(), getIntent().getData(), metrics.widthPixels, metrics.heightPixels));
        eraseBlurView = (EraseBlurView) findViewById(R.id.erase_blur);
    }

    /**
     * Blurs a copy of what is shown; the finger then erases the blur.
     */
    public void blur(View view) {
        // The snapshot is taken before the blur view is shown, so the first blur is of the picture
        // alone; a later press also includes the previous blur layer.
        eraseBlurView.setOriginBitmap(drawShown());
        eraseBlurView.setBlur(true);
        eraseBlurView.initialize();
        eraseBlurView.setVisibility(View.VISIBLE);
    }

    public void save(View view) {
        ProgressHelper.runWithProgress(this, null, getString(R.string.saving), new SaveTask(this, drawShown()), handler);
    }

    /**
     * Draws the picture, and the blur over it once there is one, into a new bitmap.
     */
    Bitmap drawShown() {
        // Sized to the picture view; the blur view is drawn into the same canvas with no offset.
        Bitmap bitmap = Bitmap.createBitmap(touchImageView.getWidth(), touchImageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        touchImageView.draw(canvas);
        if (eraseBlurView.getVisibility() == View.VISIBLE) {
            eraseBlurView.draw(canvas);
        }
        return bitmap;
    }
}
