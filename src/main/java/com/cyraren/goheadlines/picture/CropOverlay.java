/*
 * Keeps a crop box in image coordinates (baseRect) and maps it through a copied image-to-screen
 * matrix into screen pixels (cropRect). It turns touches into moves or resizes of that box. A
 * caller asks hitTest where a touch fell, then passes that code and the drag distance to
 * handleDrag. handleDrag converts screen pixels to image units and calls moveBy or resizeBy, which
 * clamp baseRect inside imageBounds, recompute cropRect and invalidate the view. onDraw paints
 * only from cropRect, so cropRect must be refreshed whenever the matrix field changes; mode,
 * focused and hidden affect drawing only.
 */
package com.cyraren.goheadlines.picture;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * CropOverlay 裁切覆盖面效果
 */
public class CropOverlay {

    // 当前裁切方式
    private CropMode mode;

    // 是否固定宽高比
    private boolean fixedAspect;
    // 宽高比
    private float aspectRatio;
    // 是否圆形覆盖面(默认为矩形)
    private boolean circular;
    // 是否具有焦点
    boolean focused;
    // 是否隐藏
    boolean hidden;
    // 覆盖面大小
    RectF baseRect;
    // 覆盖面可移动的图片范围
    private RectF imageBounds;
    // 覆盖面显示区域
    Rect cropRect;
    // 当覆盖大小变化时显示在板上的矩阵。（屏幕坐标上的可绘制）
    Matrix matrix;
    // 图片裁切界面View
    View view;
    // 未聚焦时covered area以外部分的绘制（背景）
    private Paint outerPaint;
    // 聚焦时covered area以外部分的绘制
    private Paint innerPaint;
    // covered area边界处的绘制
    private Paint strokePaint;
    // covered area水平边界拖动小灰点
    private Drawable horizontalHandle;
    /**
     * Drawn at the midpoints of the top and bottom edges in Grow mode.
     */
    private Drawable verticalHandle;
    // covered area circleCrop模式的拖动小灰点
    private Drawable circleHandle;

    /**
     * @param matrix 图片到屏幕的矩阵
     * @param imageBounds 图片范围(图片坐标)
     * @param baseRect 初始覆盖面(图片坐标)
     */
    public CropOverlay(View view, Matrix matrix, RectF imageBounds, RectF baseRect, boolean circular, boolean fixedAspect) {
        this.view = view;
        // Holds a private copy, so later changes to the caller's matrix are not seen unless this
        // field is replaced and updateDisplayRect is called.
        this.matrix = new Matrix(matrix);
        this.imageBounds = imageBounds;
        // Stored by reference: moveBy and resizeBy change this RectF in place, so the caller's
        // object follows the crop box.
        this.baseRect = baseRect;
        this.circular = circular;
        this.fixedAspect = fixedAspect;
        // Fixed from the initial box, e.g. a 300x200 box gives 1.5, which resizeBy keeps when
        // fixedAspect is set.
        this.aspectRatio = baseRect.width() / baseRect.height();
        // Must come after matrix and baseRect are assigned, since it reads both.
        this.cropRect = computeDisplayRect();
        this.mode = CropMode.None;
        this.outerPaint = new Paint();
        this.outerPaint.setARGB(125, 50, 50, 50);
        this.innerPaint = new Paint();
        this.innerPaint.setARGB(160, 0, 0, 0);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3F);
        this.strokePaint.setAntiAlias(true);
        Resources resources = view.getResources();
        this.horizontalHandle = resources.getDrawable(com.cyraren.goheadlines.R.drawable.crop_handle_horizontal);
        this.verticalHandle = resources.getDrawable(com.cyraren.goheadlines.R.drawable.crop_handle_vertical);
        this.circleHandle = resources.getDrawable(com.cyraren.goheadlines.R.drawable.crop_handle_circle);
    }

    /**
     * @return 获取覆盖面的显示大小
     */
    private Rect computeDisplayRect() {
        // Maps a copy so that mapRect does not overwrite baseRect.
        final RectF displayRect = new RectF(
                baseRect.left,
                baseRect.top,
                baseRect.right,
                baseRect.bottom);

        // display原点矩阵的旋转
        matrix.mapRect(displayRect);
        // Rounds to the nearest pixel, e.g. 10.5 becomes 11.
        return new Rect(Math.round(displayRect.left),Math.round(displayRect.top),Math.round(displayRect.right),Math.round(displayRect.bottom));
    }

    /**
     * 检测触摸点相对覆盖面的位置
     * @param x,y 触摸点坐标
     * @return 命中结果编号
     */
    public int hitTest(float x, float y) {
        // Inside the box counts as a move unless an edge hit or an outside touch is detected
        // below.
        int range = MOVE;
        Rect displayRect = computeDisplayRect();
        // Touch tolerance of 20 screen pixels on either side of an edge.
        float pad = 20.0F;

        boolean yInRange;
        boolean xInRange;

        // In circular mode the result stays MOVE inside the circle or within pad of its outline,
        // and becomes NONE only when farther than pad outside it; no edge bits are ever set here.
        if (circular) {
            float dx = x - displayRect.centerX();
            float dy = y - displayRect.centerY();
            int dist = (int) Math.sqrt(dx * dx + dy * dy);

            int radius = cropRect.width() / 2;
            int delta = Math.abs(dist - radius);
            if (delta <= pad) {
                if (Math.abs(dy) <= Math.abs(dx)) {
                    if (dx < 0.0F) {

                    }
                }
            } else if (dist >= radius) {
                // 圆外且远离边界
                range = NONE;
            }
        } else {
            // The edge bands reach pad past the corners, so a touch near a corner can set two
            // bits.
            yInRange = y >= displayRect.top - pad && y < displayRect.bottom + pad;
            xInRange = x >= displayRect.left - pad && x < displayRect.right + pad;
            int edges;
            if (Math.abs(displayRect.left - x) < pad && yInRange) {
                // The NONE bit stays in every edge result; e.g. with left=100, x=110 gives 1|2=3,
                // which handleDrag treats as a resize because it equals neither NONE nor MOVE.
                edges = NONE | LEFT;
            } else {
                edges = NONE;
            }

            // LEFT and RIGHT can both be set only when the box is narrower than 2*pad on screen.
            if (Math.abs(displayRect.right - x) < pad && yInRange) {
                edges |= RIGHT;
            }

            if (Math.abs(displayRect.top - y) < pad && xInRange) {
                edges |= TOP;
            }

            if (Math.abs(displayRect.bottom - y) < pad && xInRange) {
                edges |= BOTTOM;
            }

            // Inside with no edge near keeps MOVE; outside with no edge near gives plain NONE.
            if (edges != NONE || !displayRect.contains((int)x, (int)y)) {
                range = edges;
            }
        }

        return range;
    }

    /**
     * 根据命中结果移动或缩放覆盖面
     * @param code 命中结果编号
     * @param x,y 屏幕坐标上的拖动距离
     */
    void handleDrag(int code, float x, float y) {
        // The ratio of baseRect size to this screen size turns screen pixels into image units,
        // e.g. a box 400 units wide shown 200 px wide makes a 10 px drag 20 units.
        Rect r = computeDisplayRect();
        switch (code) {
            case MOVE:
                moveBy(baseRect.width() / r.width() * x, baseRect.height() / r.height() * y);
                break;
            case NONE:
                break;
            default:
                // Only axes whose edge bits are set take part, so a TOP hit ignores horizontal
                // motion. resizeBy grows the box on both sides, so dragging the left or top edge
                // outward (negative x or y) is negated into positive growth.
                float dx = (code & (LEFT | RIGHT)) == 0 ? 0 : x;
                float dy = (code & (TOP | BOTTOM)) == 0 ? 0 : y;
                // 拖动左边或上边时方向取反
                resizeBy(dx * (baseRect.width() / r.width()) * ((code & LEFT) != 0 ? -1 : 1),
                        ((code & TOP) != 0 ? -1 : 1) * (dy * (baseRect.height() / r.height())));
                break;
        }
    }

    /**
     * covered area沿对应边方向偏移
     * @dx x方向偏移
     * @dy y方向偏移
     */
    void moveBy(float dx, float dy) {
        // Old screen rect, kept so the area the box leaves is repainted.
        Rect before = new Rect(cropRect);
        baseRect.offset(dx, dy);
        // Pushes the box back inside the image: first right or down if it is past the left or top,
        // then left or up if it is past the right or bottom.
        baseRect.offset(Math.max(0, imageBounds.left - baseRect.left), Math.max(0, imageBounds.top - baseRect.top));// 左上角顶点偏移
        baseRect.offset(Math.min(0, imageBounds.right - baseRect.right), Math.min(0, imageBounds.bottom - baseRect.bottom));// 右下角顶点偏移
        cropRect = computeDisplayRect();
        before.union(cropRect);// 获得矩形的最小并集.
        // Negative inset widens the area by 10 px per side, so drawing just outside the edges is
        // repainted too.
        before.inset(-10, -10);// before四个顶点,各缩小-10(即放大10)
        view.invalidate(before);// 刷新截取边框.
    }

    /**
     *  根据边界条件和参数的宽度，调整x轴或y轴。
     * @param dx,dy 裁切边界沿对应方向偏移
     */
    void resizeBy(float dx, float dy) {

        // With a fixed aspect the non-zero axis drives the other, and the horizontal axis wins
        // when both are set, e.g. ratio 1.5 with dx=30 gives dy=20.
        if (fixedAspect) {// 根据边界条件和参数的宽度，调整x轴或y轴。
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        float minSize = 25.0F;
        RectF resized = new RectF(this.baseRect);
        // The inset below adds dx on both sides, so growth is 2*dx; e.g. image 1000, box 900, dx
        // 80 gives 1060 > 1000, so dx becomes 50.
        if (dx > 0.0F && resized.width() + 2 * dx > imageBounds.width()) {
            dx = (imageBounds.width() - resized.width()) / 2;
            if (fixedAspect) {
                dy = dx / aspectRatio;
            }
        }

        // Same cap for height; under a fixed aspect it recomputes dx, so the height limit
        // overrides the width result.
        if (dy > 0.0F && resized.height() + 2 * dy > imageBounds.height()) {
            dy = (imageBounds.height() - resized.height()) / 2;
            if (fixedAspect) {
                dx = dy * aspectRatio;
            }
        }

        // Negative dx or dy shrinks the box around its centre.
        resized.inset(-dx, -dy);
        // A box narrower than 25 units is grown back evenly, e.g. width 15 is inset by -5 on each
        // side to reach 25.
        if (resized.width() < minSize) {
            resized.inset(-(minSize - resized.width()) / 2, 0.0F);
        }
        float minHeight = minSize;
        if (fixedAspect) {
            // The minimum height follows the aspect, e.g. ratio 0.5 gives 50.
            minHeight = minSize / aspectRatio;
        }
        if (resized.height() < minHeight) {
            resized.inset(0.0F, -(minHeight - resized.height()) / 2);
        }

        float xOffset = 0.0F;
        float yOffset = 0.0F;

        // Shifts the box back rather than clipping it, so the size is kept; at most one shift per
        // axis.
        if (resized.left < imageBounds.left) {
            xOffset = imageBounds.left - resized.left;
        } else if (resized.right > imageBounds.right) {
            xOffset = -(resized.right - imageBounds.right);
        }

        if (resized.top < imageBounds.top) {
            yOffset = imageBounds.top - resized.top;
        } else if (resized.bottom > imageBounds.bottom) {
            yOffset = -(resized.bottom - imageBounds.bottom);
        }

        resized.offset(xOffset, yOffset);

        // set copies values into the existing object, so shared references see the new box.
        this.baseRect.set(resized);

        this.cropRect = this.computeDisplayRect();
        // Invalidates the whole view, because the size may have changed anywhere.
        this.view.invalidate();
    }

    /**
     * 绘制出截取出所需大小的剩余边界图标
     * @param canvas 画布
     */
    protected void onDraw(Canvas canvas) {
        // When hidden, nothing is drawn at all.
        if (this.hidden) {
            // Do nothing.
        } else {
            // In the focused branch, restore drops the clip before the outline is stroked.
            canvas.save();
            Path path = new Path();
            // Unfocused: only a thin black outline and no dimming.
            if (!isFocused()) {
                // 如果view未聚焦,就绘制出矩形裁切边界
                this.strokePaint.setColor(Color.BLACK);
                canvas.drawRect(this.cropRect, this.strokePaint);
                canvas.restore();
            } else {
                // 如果view聚焦,除了绘制出裁切边界,还绘制出四周边界
                Rect outside = new Rect();
                // 返回可以在其中绘制的视图的边界。
                this.view.getDrawingRect(outside);
                float width;
                float height;
                if (this.circular) {//如果为圆形裁切
                    // 绘制出covered area圆形区域
                    width = this.cropRect.width();
                    height = this.cropRect.height();
                    path.addCircle(this.cropRect.left + width / 2.0F, this.cropRect.top + height / 2.0F, width / 2.0F, Path.Direction.CW);

                    this.strokePaint.setColor(-1112874);
                } else {//如果为矩形裁切
                    // 绘制出covered area处的边界
                    path.addRect(new RectF(this.cropRect), Path.Direction.CW);
                    this.strokePaint.setColor(-30208);
                }

                // 剪切截取后的covered area边界,并绘制截取边界外的周围背景,
                // 从剩余页面暗化出covered area处,使covered area处突出显示
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                // The difference clip excludes the crop shape, so this fill darkens only the area
                // around it; in this branch isFocused() is true, so innerPaint is used.
                canvas.drawRect(outside, this.isFocused() ? this.innerPaint : this.outerPaint);
                // Restored before drawPath so the stroke, centred on the edge, is not half clipped
                // away.
                canvas.restore();
                // 绘制边界
                canvas.drawPath(path, this.strokePaint);

                // Handles appear only in Grow mode.
                if (this.mode == CropMode.Grow) {//如果为放大grow模式
                    int left;
                    int top;
                    if (this.circular) {//如果为圆形裁切

                        int width_ = this.circleHandle.getIntrinsicWidth();
                        int height_ = this.circleHandle.getIntrinsicHeight();
                        // 圆周上45度方向的位置
                        int r = (int) Math.round(Math.cos(Math.PI / 4) * (this.cropRect.width() / 2.0));

                        int x = this.cropRect.left + this.cropRect.width() / 2;
                        int y = this.cropRect.top + this.cropRect.height() / 2;
                        left = x + r - width_ / 2;
                        top = y - r - height_ / 2;

                        this.circleHandle.setBounds(left, top, left + this.circleHandle.getIntrinsicWidth(), top + this.circleHandle.getIntrinsicHeight());
                        this.circleHandle.draw(canvas);
                    } else {

                        int handleLeft = cropRect.left + 1;
                        int handleRight = cropRect.right + 1;
                        int handleTop = cropRect.top + 4;
                        int handleBottom = cropRect.bottom + 3;

                        int horizontalHandleWidthHalf = horizontalHandle.getIntrinsicWidth() / 2;
                        int horizontalHandleHeightHalf = horizontalHandle.getIntrinsicHeight() / 2;
                        int verticalHandleHeightHalf = verticalHandle.getIntrinsicHeight() / 2;
                        int verticalHandleWidthHalf = verticalHandle.getIntrinsicWidth() / 2;

                        // The horizontal handles sit on the left and right edges at height
                        // offsetY, and the vertical ones sit on the top and bottom edges at
                        // offsetX.
                        int offsetX = this.cropRect.left + (this.cropRect.right - this.cropRect.left) / 2;
                        int offsetY = this.cropRect.top + (this.cropRect.bottom - this.cropRect.top) / 2;

                        horizontalHandle.setBounds(handleLeft - horizontalHandleWidthHalf, offsetY - horizontalHandleHeightHalf,
                                handleLeft + horizontalHandleWidthHalf, offsetY + horizontalHandleHeightHalf);

                        horizontalHandle.draw(canvas);
                        horizontalHandle.setBounds(handleRight - horizontalHandleWidthHalf, offsetY - horizontalHandleHeightHalf,
                                handleRight + horizontalHandleWidthHalf, offsetY + horizontalHandleHeightHalf);

                        horizontalHandle.draw(canvas);
                        verticalHandle.setBounds(offsetX - verticalHandleWidthHalf, handleTop - verticalHandleHeightHalf,
                                offsetX + verticalHandleWidthHalf, handleTop + verticalHandleHeightHalf);

                        verticalHandle.draw(canvas);
                        verticalHandle.setBounds(offsetX - verticalHandleWidthHalf, handleBottom - verticalHandleHeightHalf,
                                offsetX + verticalHandleWidthHalf, handleBottom + verticalHandleHeightHalf);
                        verticalHandle.draw(canvas);
                    }
                }
            }
        }
    }

    // 设置裁切模式
    public void setMode(CropMode mode) {
        // Redraws only on a real change of mode.
        if (mode != this.mode) {
            this.mode = mode;
            this.view.invalidate();
        }
    }

    // 设置焦点
    public void setFocus(boolean focused) {
        // Only stores the flag and does not invalidate, so the new look appears on the next draw.
        this.focused = focused;
    }

    // 返回图片坐标上的裁切区域
    public Rect getCropRect() {
        // Casts truncate toward zero, e.g. 10.7 becomes 10, unlike the rounding in
        // computeDisplayRect.
        return new Rect((int) baseRect.left, (int) baseRect.top, (int) baseRect.right, (int) baseRect.bottom);
    }

    // 返回是否有焦点
    public boolean isFocused() {
        return this.focused;
    }

    // 根据覆盖面的大小矩阵位置，更新围绕预览显示区的裁切覆盖区域的边界
    public void updateDisplayRect() {
        // Required after the matrix field changes; otherwise only moves and resizes recompute
        // cropRect.
        this.cropRect = this.computeDisplayRect();
    }

    // 拖动边界标记
    private static final int  TOP     = 8;
    private static final int  BOTTOM  = 16;
    private static final int  LEFT    = 2;
    private static final int  RIGHT   = 4;

    // 未命中
    static final int  NONE    = 1;
    // 移动
    static final int  MOVE    = 32;
}
