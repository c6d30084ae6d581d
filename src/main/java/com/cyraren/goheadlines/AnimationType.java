/*
 * Selects whether ViewAnimationListener hides the focus view once an animation ends.
 */
package com.cyraren.goheadlines;

enum AnimationType {
    SCALE,
    HIDE
}
