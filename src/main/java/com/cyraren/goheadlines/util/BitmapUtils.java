/*
 * Decodes images from a content Uri with a reduced size in two passes. The first pass reads only
 * the dimensions. From those, a power-of-two sample size is chosen that keeps the result at or
 * above the requested size, and the second pass decodes the image at that sample size.
 */
package com.cyraren.goheadlines.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 与位图处理相关的工具类
 */
public class BitmapUtils {


    /**
     * 根据显示大小来计算对大图像进行采样的尺寸
     *
     * @param options   采样配置信息
     * @param maxWidth  最大宽度要求
     * @param maxHeight 最大高度要求
     * @return 采样尺寸
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Images already within both limits keep sample size 1.
        if (height > maxHeight || width > maxWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // 保证采样后的尺寸不小于要求的尺寸
            while (halfHeight / sampleSize >= maxHeight && halfWidth / sampleSize >= maxWidth) {
                // Example: 4000x3000 with max 1000x1000 gives halves 2000 and 1500; size 1 passes,
                // size 2 gives 1000 and 750, which fails, so 2 is returned.
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }


    /**
     * 对大图像进行适当采样来获取较小的图像用来显示
     *
     * @param cr        内容解析器
     * @param imageUri  图像地址
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @return 采样后的位图
     */
    public static Bitmap decodeSampledBitmap(ContentResolver cr, Uri imageUri, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = readBounds(cr, imageUri);
        // If the bounds read failed, options stays null and the decode below runs at full size.
        if (options != null) {
            options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
        }

        try {
            InputStream in = cr.openInputStream(imageUri);
            // Returns null if the stream cannot be decoded as an image.
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * 仅仅读取图像属性，不加载实际数据
     *
     * @param cr       内容解析器
     * @param imageUri 图像地址
     * @return 图像采样配置信息
     */
    public static BitmapFactory.Options readBounds(ContentResolver cr, Uri imageUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, decodeStream only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;

        try {
            InputStream in = cr.openInputStream(imageUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller the bounds are unknown.
            options = null;
        }

        return options;
    }
}
