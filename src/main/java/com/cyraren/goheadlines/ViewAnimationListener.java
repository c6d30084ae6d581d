/*
 * Listener for the focus view's animations. When an animation ends, HIDE makes the view invisible
 * and then clears the animation, while SCALE only clears it.
 */
package com.cyraren.goheadlines;

import android.view.View;
import android.view.animation.Animation;

class ViewAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    final AnimationType animationType;

    ViewAnimationListener(MainActivity activity, AnimationType animationType) {
        this.activity = activity;
        this.animationType = animationType;
    }

    public void onAnimationEnd(Animation animation) {
        if(this.animationType == AnimationType.HIDE) {
            // INVISIBLE hides the view but keeps its layout space.
            this.activity.focusView.setVisibility(View.INVISIBLE);
        }

        // Runs for both types.
        this.activity.focusView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
