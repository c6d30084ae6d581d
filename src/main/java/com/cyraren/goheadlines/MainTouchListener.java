/*
 * Touch handler for the camera screen that only acts on presses. It shrinks the view's drawing
 * rectangle by the top and bottom bar heights plus half the focus square, and by half the square
 * at each side. A press inside the rectangle moves the focus view under the finger and requests
 * focus.
 */
package com.cyraren.goheadlines;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Moves and releases still return true.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only taps inside the inset area move the focus view; others go to the gesture detector
            Rect rect = new Rect();
            view.getDrawingRect(rect);
            int focusSize = this.activity.getResources().getDimensionPixelSize(R.dimen.focus_view_size);
            // Example: a focus size of 100 and a top bar of 60 give a topInset of 110; the sides
            // shrink by 50, so a 1080-wide view accepts x from 50 up to but not including 1030.
            int topInset = this.activity.getResources().getDimensionPixelSize(R.dimen.camera_top_bar_height) + focusSize / 2;
            int bottomInset = this.activity.getResources().getDimensionPixelSize(R.dimen.camera_bottom_bar_height) + focusSize / 2;
            rect.top += topInset;
            rect.bottom -= bottomInset;
            rect.left += focusSize / 2;
            rect.right -= focusSize / 2;

            float x = event.getX(0);
            float y = event.getY(0);
            // Coordinates are truncated to int; a press outside returns whatever the gesture
            // detector returns.
            if(!rect.contains((int)x, (int)y)) {
                return this.activity.gestureDetector.onTouchEvent(event);
            }

            // Moves the focus view only while previewing, not busy and with cameraPosition 0;
            // otherwise the press is still consumed.
            if(this.activity.cameraManager.previewing && !this.activity.cameraManager.busy && this.activity.cameraManager.cameraPosition == 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.activity.focusView.getLayoutParams());
                // Offsets by half the square so it is centred on the touch point.
                params.setMargins((int)(x - focusSize / 2), (int)(y - focusSize / 2), 0, 0);
                this.activity.focusView.setLayoutParams(params);
                this.activity.cameraManager.requestFocus(false, false);
            }
        }

        return true;
    }
}
