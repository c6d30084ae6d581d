/*
 * Displays a RotatedBitmap through two matrices. baseMatrix holds its rotation plus a
 * fit-and-centre into the view and is rebuilt on every layout; suppMatrix holds the user's pans
 * and zooms. Every change ends in setImageMatrix of their product. zoomTo rescales about a focal
 * point and then re-centres, while the timed zoomTo posts a ZoomRunnable on handler.
 */
package com.cyraren.goheadlines.picture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a RotatedBitmap fitted to the view through a base matrix; pans and zooms go to a second
 * matrix applied after it.
 */
public class ImageViewTouchBase extends ImageView {
    final Handler handler = new Handler();
    RotatedBitmap bitmapDisplayed = new RotatedBitmap();
    private final Matrix baseMatrix = new Matrix();
    /**
     * Reset for each new bitmap but kept across layouts, so a zoom survives a resize.
     */
    private final Matrix suppMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows bitmap fitted to the view, with no pan or zoom.
     */
    public void setImageRotateBitmap(RotatedBitmap bitmap) {
        bitmapDisplayed = bitmap;
        setImageBitmap(bitmap.getBitmap());
        suppMatrix.reset();
        fitBitmap();
    }

    private void fitBitmap() {
        int width = bitmapDisplayed.getDisplayWidth();
        int height = bitmapDisplayed.getDisplayHeight();
        // Fits the whole picture. A 4000x3000 picture in a 1080x1920 view gets min(0.27, 0.64) =
        // 0.27 and is then shifted down by (1920 - 810) / 2 = 555 to centre it.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        baseMatrix.set(bitmapDisplayed.getRotationMatrix());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapDisplayed.getBitmap() != null) {
            fitBitmap();
        }
    }

    float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the x scale is read. suppMatrix is private and only ever gets scales and
        // translations, so this is the zoom over the fit, which is 1 after a reset.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Centres the picture on each axis where it is smaller than the view, else closes any gap
     * at its edges.
     */
    void center(boolean horizontal, boolean vertical) {
        RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        getDisplayMatrix().mapRect(rect);
        float deltaX = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
        float deltaY = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
        panBy(deltaX, deltaY);
    }

    private static float centerDelta(float start, float end, int size) {
        if (end - start < size) {
            // A 600 wide picture at 100..700 in a 1000 wide view moves by (1000 - 700 - 100) / 2 =
            // 100, to 200..800. A larger picture with a gap of 50 at its left moves by -50.
            return (size - end - start) / 2;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getDisplayMatrix());
    }

    protected void zoomTo(float scale, float focalX, float focalY) {
        // Scaling by the ratio of target to current zoom, for example 3 / 2 = 1.5, lands exactly
        // on the target.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, focalX, focalY);
        setImageMatrix(getDisplayMatrix());
        center(true, true);
    }

    /**
     * Zooms to scale step by step over durationMs, through a ZoomRunnable on handler.
     */
    void zoomTo(float scale, float focalX, float focalY, float durationMs) {
        float startScale = getScale();
        // The last argument is a rate per millisecond: going from 1 to 3 over 400 ms gives 0.005.
        handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale) / durationMs, focalX, focalY));
    }
}
