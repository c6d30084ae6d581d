/*
 * Image view that draws crop overlays over the image and lets the user drag them. Each pan, zoom
 * or layout pass applies the image transform to every overlay's matrix and recomputes its display
 * rect, so the overlays stay aligned with the image. Touch-down picks an overlay, move drags it
 * incrementally, and release zooms to fit it and recenters the view. Touches are ignored while the
 * owning CropImageActivity is busy, and the view's context must be that activity.
 */
package com.cyraren.goheadlines.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.cyraren.goheadlines.picture.crop.CropImageActivity;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    /**
     * 选框阴影绘制区域
     */
    public ArrayList<CropOverlay> cropRects = new ArrayList<CropOverlay>();
    /**
     * Overlay being dragged by the current gesture, or null when the touch-down hit no overlay.
     */
    CropOverlay activeCrop = null;
    /**
     * Hit code from CropOverlay.hitTest saved at touch-down and passed to every handleDrag of the
     * gesture.
     */
    int edge;
    /**
     * Last touch position, so each move passes only the delta since the previous event.
     */
    float lastX, lastY;
    Context context;
    private String logTag = "CropImageView";

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 重新设置平移的区域到选区内
     */
    private void keepInView(CropOverlay crop) {
        // A positive deltaX means the rect's left is past the view's left; e.g. getLeft 0 and left
        // -20 gives 20, panning right by 20.
        Rect imageRect = crop.cropRect;
        int deltaX = Math.max(0, getLeft() - imageRect.left);
        int deltaXRight = Math.min(0, getRight() - imageRect.right);

        int deltaY = Math.max(0, getTop() - imageRect.top);
        int deltaYBottom = Math.min(0, getBottom() - imageRect.bottom);

        // The left/top correction wins, and the right/bottom overshoot (zero or negative) is used
        // only when the left or top needs none.
        if (deltaX == 0) {
            deltaX = deltaXRight;
        }

        if (deltaY == 0) {
            deltaY = deltaYBottom;
        }

        if (deltaX != 0 || deltaY != 0) {
            panBy(deltaX, deltaY);
        }
    }

    /**
     * Scales so the crop fills about 60% of the view on its tighter axis, never below scale 1,
     * then pans it into view.
     */
    private void zoomToCrop(CropOverlay crop) {
        float ratio = this.getScale();
        Rect imageRect = crop.cropRect;

        // 计算选框的尺寸
        float width = imageRect.width();
        float height = imageRect.height();

        // 让选框占据视图的 60%，取两个方向中较小的缩放倍数
        float zoomX = getWidth() / width * 0.6F;
        float zoomY = getHeight() / height * 0.6F;
        // Example: view 1000x800, crop 300x400, scale 1 gives zoomX 2.0 and zoomY 1.2, so the
        // result is 1.2; |1.2-1|/1.2 ≈ 0.17 is over 0.1, so the zoom happens.
        float finalRatio = Math.max(1.0F, Math.min(zoomX, zoomY) * ratio);

        // Only zoom if ratio changes enough(变化范围)
        if (Math.abs(finalRatio - ratio) / finalRatio > 0.1) {
            // The focus is the crop's center in image coordinates, converted below to view
            // coordinates by the current image matrix.
            float[] coordinates = new float[]{
                    crop.baseRect.centerX(), crop.baseRect.centerY()
            };
            getImageMatrix().mapPoints(coordinates);
            zoomTo(finalRatio, coordinates[0], coordinates[1], 300F);
        }

        // make sure the crop is always visible in view
        keepInView(crop);
    }


    /**
     * Overlays receive the same translation as the image so they move with it.
     */
    @Override
    protected void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        for (int i = 0; i < cropRects.size(); i++) {
            CropOverlay cropOverlay = cropRects.get(i);
            cropOverlay.matrix.postTranslate(dx, dy);
            cropOverlay.updateDisplayRect();
        }
    }

    /**
     * A zoom changes the image matrix in ways a delta can't express, so each overlay copies the
     * whole matrix.
     */
    @Override
    protected void zoomTo(float scale, float focalX, float focalY) {
        super.zoomTo(scale, focalX, focalY);
        for (CropOverlay cropOverlay : cropRects) {
            cropOverlay.matrix.set(getImageMatrix());
            cropOverlay.updateDisplayRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cropRects.size(); i++) {
            cropRects.get(i).onDraw(canvas);
        }
    }

    /**
     * Overlay display rects depend on the view size, so they are rebuilt after each layout, and a
     * focused overlay is zoomed to.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (bitmapDisplayed.getBitmap() != null) {
            for (CropOverlay cropOverlay : cropRects) {
                cropOverlay.matrix.set(getImageMatrix());
                cropOverlay.updateDisplayRect();
                if (cropOverlay.focused)
                    zoomToCrop(cropOverlay);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed while the activity is busy.
        if (((CropImageActivity) context).busy)
            return false;

        // getAction() is compared without the pointer mask, so multi-touch pointer events match
        // none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Overlays are tested in list order, and the first one hit takes the gesture.
                for (int i = 0; i < cropRects.size(); i++) {
                    CropOverlay crop = cropRects.get(i);
                    int edge = crop.hitTest(event.getX(), event.getY());
                    Log.e(logTag, "edge:" + edge);
                    if (edge != CropOverlay.NONE) {
                        this.edge = edge;
                        this.activeCrop = crop;
                        this.lastX = event.getX();
                        this.lastY = event.getY();
                        // An edge hit shows the grow handles.
                        this.activeCrop.setMode(edge == CropOverlay.MOVE ? CropMode.Move : CropMode.Grow);
                        // This break leaves only the for loop; the one below ends the case.
                        break;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // On release the edited crop is zoomed to and brought into view, and its handles
                // are cleared.
                if (activeCrop != null) {
                    zoomToCrop(activeCrop);
                    activeCrop.setMode(CropMode.None);
                }
                activeCrop = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activeCrop != null) {
                    // The delta since the last event, not since touch-down, is passed, which is
                    // why lastX and lastY are updated right after.
                    activeCrop.handleDrag(edge, event.getX() - lastX,
                            event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    // Pans the view after each drag step so the overlay being dragged stays on
                    // screen.
                    keepInView(activeCrop);
                }
                break;
            default:
                break;
        }

        // Second pass: at scale 1 the image is kept centered while moving, and it is always
        // recentered on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1F)
                    center(true, true);
                break;

            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
        }

        // Every event is consumed while the activity is not busy, so the parent never receives
        // these touches.
        return true;
    }


}
