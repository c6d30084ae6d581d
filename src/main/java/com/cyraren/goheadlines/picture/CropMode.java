/*
 * Lists the three crop-box gestures: none, whole-box move, resize.
 */
package com.cyraren.goheadlines.picture;

enum CropMode {

    //CropMode模式:无,移动,放大
    None,Move,Grow
}
