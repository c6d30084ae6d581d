/*
 * Pairs a bitmap with a rotation in degrees and derives the size and matrix for showing it
 * rotated. getRotationMatrix moves the bitmap centre to the origin, rotates, then moves it to the
 * centre of the display size, whose width and height are swapped for sideways angles. The bitmap
 * must be set before any size query or a matrix with non-zero rotation.
 */
package com.cyraren.goheadlines.picture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * RotatedBitmap 处理图片旋转
 */
public class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap() {
        this.rotation = 0;
    }
    public RotatedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    /**
     * 获取bitmap
     * @return bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 设置旋转角度
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * 设置图片
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 获取旋转矩阵
     * @return 返回旋转矩阵
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        // Rotation 0 gives the identity without touching the bitmap; e.g. 400x300 at 90 degrees
        // translates by (-200,-150), rotates, then translates by (150,200).
        if (this.rotation != 0) {
            //矩阵预平移-（bitmap.width/2,bitmap.height/2）
            matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            //以原点为中心,角度为rotation(例如90度)旋转
            matrix.postRotate(this.rotation);
            //平移到旋转后显示区域的中心
            matrix.postTranslate(this.getDisplayWidth() / 2, this.getDisplayHeight() / 2);
        }

        return matrix;
    }

    /**
     *
     * @return isSideways 旋转后宽高是否互换
     */
    public boolean isSideways() {
        //判断每九十度旋转产生的变化
        return this.rotation / 90 % 2 != 0;
    }

    /**
     * getDisplayHeight 获取旋转后的显示高度
     * @return 高度
     */
    public int getDisplayHeight() {
        // isSideways divides as integers: 90, 270 and -90 count as sideways, while 180 and 45 do
        // not.
        return this.isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    /**
     * getDisplayWidth 获取旋转后的显示宽度
     * @return 宽度
     */
    public int getDisplayWidth() {
        return this.isSideways() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }
}
