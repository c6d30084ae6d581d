/*
 * View that draws a bitmap through its own matrix; the user drags it with one finger and pinches
 * to scale and rotate it with two. At each gesture start the current matrix is saved, and each
 * move rebuilds a temporary matrix from that snapshot. Transforms therefore apply relative to the
 * gesture start instead of adding up per event. The result is copied to the drawing matrix and
 * redrawn.
 */
package com.cyraren.goheadlines.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    /**
     * Finger distance and angle at the second finger's down, the baselines for scale and rotation.
     */
    float oldDistance;
    float oldDegree;
    PointF midPoint;
    Bitmap bitmap;
    Matrix matrix;
    Matrix savedMatrix;
    Matrix tempMatrix;
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch or rotate.
     */
    int mode;
    boolean isLimited;
    float startX;
    float startY;

    /**
     * Distance between the first two pointers; e.g. (0,0) and (30,40) gives 50.
     */
    private float spacing(MotionEvent mevent) {
        float x = mevent.getX(0) - mevent.getX(1);
        float y = mevent.getY(0) - mevent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void calculateMidPoint(PointF point, MotionEvent mevent) {
        float x = mevent.getX(0) + mevent.getX(1);
        float y = mevent.getY(0) + mevent.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180.
     */
    private float calculateRotation(MotionEvent mevent) {
        double delta_x = (mevent.getX(0) - mevent.getX(1));
        double delta_y = (mevent.getY(0) - mevent.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * ImageView's own drawing is not called, so only the bitmap field drawn with matrix appears.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.restore();
    }

    /**
     * Returns false, so every computed move or pinch is applied.
     */
    private boolean checkLimits() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent mevent) {

        // Masking the action is required for ACTION_POINTER_DOWN and POINTER_UP to be recognized.
        switch (mevent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                startX = mevent.getX();
                startY = mevent.getY();
                // Snapshot that each later move starts from.
                savedMatrix.set(matrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                oldDistance = spacing(mevent);
                oldDegree = calculateRotation(mevent);
                savedMatrix.set(matrix);
                // The pinch pivot is fixed at the midpoint at gesture start and is not moved
                // during the gesture.
                calculateMidPoint(midPoint, mevent);
                break;
            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture, so after a pinch the remaining finger does
            // not drag until a new touch-down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {
                    tempMatrix.set(savedMatrix);
                    float deg = calculateRotation(mevent) - oldDegree;
                    // Example: fingers 50 apart at start and 100 apart now give scale 2 about
                    // midPoint.
                    float scale = spacing(mevent) / oldDistance;
                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(deg, midPoint.x, midPoint.y);
                    isLimited = checkLimits();
                    if (isLimited == false) {
                        matrix.set(tempMatrix);
                        invalidate();

                    }

                } else if (mode == 1) {
                    // The translation is the total offset from the touch-down point, applied to
                    // the saved snapshot.
                    tempMatrix.set(savedMatrix);
                    float deltaX = mevent.getX() - startX;
                    float deltaY = mevent.getY() - startY;
                    tempMatrix.postTranslate(deltaX, deltaY);
                    isLimited = checkLimits();
                    if (isLimited == false) {
                        matrix.set(tempMatrix);
                        invalidate();
                    }
                }
                break;

        }
        return true;
    }

    /**
     * All matrices start as the identity, so a new bitmap is drawn untransformed at the view's
     * origin.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        midPoint = new PointF();
        matrix = new Matrix();
        savedMatrix = new Matrix();
        tempMatrix = new Matrix();
    }

    /**
     * Invalidating triggers onDraw with the new bitmap and the current matrix.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

}
