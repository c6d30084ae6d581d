/*
 * Shows a bitmap and lets a finger erase it with a CLEAR-mode stroke drawn into a canvas backed by
 * originBitmap, which turns touched pixels transparent. originBitmap must be set before the first
 * draw, which lazily calls initialize. initialize blurs originBitmap itself once and builds the
 * paint, path and canvas. Touch down starts a new path and move extends it.
 */
package com.cyraren.goheadlines.picture.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EraseBlurView extends View {

    private Bitmap originBitmap;
    private Bitmap blurredBitmap;
    private Path path;
    private Paint paint;
    private Canvas canvas;
    private boolean drawing = false;
    private boolean blurEnabled = false;
    private int radius = 20;
    /**
     * 初始化View
     */
    public void initialize() {
        // inReverse is true, so originBitmap itself is blurred; radius is read only here, so
        // setRadius after the first draw has no effect.
        blurredBitmap = BitmapBlur.blur(originBitmap,radius,true);
        // 设置渲染参数
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // CLEAR sets every pixel under the stroke to transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        paint.setDither(true);// 防抖动
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        //新建path
        path = new Path();
        //新建画布
        canvas = new Canvas(originBitmap);
        if(blurEnabled) canvas.drawBitmap(blurredBitmap,0,0,null);
    }
    /**
     * 画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Lazy setup on the first frame.
        if(this.canvas == null){
            initialize();
        }
        canvas.drawBitmap(originBitmap,0,0,null);
        // The path is drawn into the bitmap after it is shown, so each stroke appears on the next
        // frame and stays in the bitmap; without blur, nothing is erased.
        if(blurEnabled) this.canvas.drawPath(path,paint);
        super.onDraw(canvas);
    }

    /**
     * 手势响应
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean ret = true;
        // Returning true for a down event keeps the following move events coming; resetting the
        // path leaves earlier strokes only as cleared pixels.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            drawing = false;
            path.reset();
            path.moveTo(x,y);
            this.invalidate();
        } else if(event.getAction()==MotionEvent.ACTION_MOVE) {
            drawing = true;
            path.lineTo(x,y);
            this.invalidate();
        } else {
            // Other actions, such as lifting the finger, go to the default View handling.
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    public EraseBlurView(Context context, AttributeSet attrs){
        super(context, attrs);
        blurEnabled = false;
    }
    public EraseBlurView(Context context, AttributeSet attrs, int radius){
        this(context,attrs);
        this.radius = radius;
        blurEnabled = false;
    }

    public void setBlur(boolean blur){
        blurEnabled = blur;
    }
    public void setOriginBitmap(Bitmap b){
        originBitmap = b;
    }
    public void setRadius(int radius){
        this.radius = radius;
    }
}
