/*
 * Blurs a bitmap through the ImageBlur library: its pixels go into an int array, are blurred with
 * the given radius, and are written back.
 */
package com.cyraren.goheadlines.picture.blur;

import android.graphics.Bitmap;

import net.qiujuer.imageblurring.jni.ImageBlur;

/**
 * 图片模糊处理类
 */

public class BitmapBlur {
    public static Bitmap blur(Bitmap origin, int radius, boolean inReverse){
        Bitmap original;
        // True works on origin in place, which must then be mutable; false blurs a mutable copy.
        if(inReverse){
            original = origin;
        }else{
            original = origin.copy(origin.getConfig(),true);
        }
        // A radius below 1 returns null rather than the input.
        if(radius<1){
            return null;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        int[] currentPixels = new int[w*h];
        original.getPixels(currentPixels,0,w,0,0,w,h);
        ImageBlur.blurIntArray(currentPixels,w,h,radius);
        original.setPixels(currentPixels,0,w,0,0,w,h);

        return original;
    }
}
