/*
 * Animates a zoom linearly. Each run takes the milliseconds since startTime, capped at duration,
 * and sets the scale to startScale + scaleDelta * elapsed through view.zoomTo around a fixed
 * focus. It reposts itself on view.handler until duration is reached.
 */
package com.cyraren.goheadlines.picture;

/**
 * ZoomRunnable 图片放大缩小运算
 */
class ZoomRunnable implements Runnable {

    final float duration;
    final float scaleDelta;
    final float startScale;
    final long startTime;
    final float focusX;
    final float focusY;
    final ImageViewTouchBase view;

    ZoomRunnable(ImageViewTouchBase view, float duration, long startTime, float startScale, float scaleDelta, float focusX, float focusY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // scaleDelta is per millisecond: start 1.0, delta 0.002 and 150 ms give 1.3; the cap makes
        // the final step land exactly at duration.
        float currentMs = Math.min(duration, now - startTime);
        float newScale = startScale + scaleDelta * currentMs;
        view.zoomTo(newScale, focusX, focusY);
        if (currentMs < duration) {
            view.handler.post(this);
        }
    }
}
