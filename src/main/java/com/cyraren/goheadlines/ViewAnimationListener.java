package com.cyraren.goheadlines;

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
            // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            this.activity.focusView.setVisibility(4);
        }

        // Runs for both animation types, so the animation is always detached at the end.
        this.activity.focusView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
