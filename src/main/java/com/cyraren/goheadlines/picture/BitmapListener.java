package com.cyraren.goheadlines.picture;

import android.graphics.Bitmap;

/**
 * 位图回调接口
 */
public interface BitmapListener {
    /**
     * onBitmapLoaded 接收位图时回调。
     */
    void onBitmapLoaded(Bitmap b);
}
