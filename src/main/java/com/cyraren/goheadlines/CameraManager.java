/*
 * Drives one android.hardware.Camera through the preview surface's lifecycle: surfaceCreated
 * stores the holder and opens the camera at the stored position, while surfaceDestroyed and
 * release close it. A shot runs requestFocus, then a posted FocusRunnable, focus, onAutoFocus,
 * takePicture and onPictureTaken, and ends in MainActivity.onBitmapLoaded. The previewing and busy
 * flags are shared with MainActivity, which refuses the shutter unless previewing is true and busy
 * is false.
 */
package com.cyraren.goheadlines;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.cyraren.goheadlines.util.Logger;

import java.io.IOException;
import java.util.List;

/**
 * Runs the camera for MainActivity: preview on its surface, focus, zoom, switch and picture.
 */
class CameraManager implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PictureCallback {
    final MainActivity activity;
    Camera camera;
    SurfaceHolder holder;
    int cameraPosition;
    boolean previewing;
    /**
     * Set by focus and takePicture and cleared by onAutoFocus and onPictureTaken, so MainActivity
     * refuses a shutter press that would overlap them.
     */
    boolean busy;
    /**
     * Set by requestFocus: take the picture once the focus ends.
     */
    boolean takePictureOnFocus;

    CameraManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera at the stored position and starts the preview, once the surface is ready.
     */
    void open() {
        // Until surfaceCreated stores a holder, the call from onResume does nothing, and
        // surfaceCreated opens the camera instead.
        if (holder == null) {
            return;
        }
        cameraPosition = AppPreferences.getCameraPosition();
        camera = Camera.open(cameraPosition);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger.error("CameraManager", e);
        }
        camera.startPreview();
        previewing = true;
    }

    void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
        busy = false;
    }

    void switchCamera() {
        release();
        // 1 - position turns 1 into 0 and 0 into 1; open then reads the new value back from the
        // preferences.
        AppPreferences.setCameraPosition(1 - cameraPosition);
        open();
    }

    /**
     * Sets the first zoom index whose ratio, in hundredths, reaches ratio.
     */
    void setZoom(float ratio) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            List<Integer> ratios = parameters.getZoomRatios();
            int index = 0;
            // getZoomRatios has getMaxZoom + 1 entries, so the bound keeps get in range and caps
            // the index. With ratios 100,150,200,250,300 and ratio 2.0 the target is 200: 100 and
            // 150 are below it and 200 is not, so the index is 2.
            while (index < parameters.getMaxZoom() && ratios.get(index) < ratio * 100) {
                index++;
            }
            parameters.setZoom(index);
            camera.setParameters(parameters);
        }
    }

    /**
     * Shows the focus view and starts a focus. center moves the focus view to the middle of the
     * preview first; takePicture takes the picture once focused.
     */
    void requestFocus(boolean takePicture, boolean center) {
        View focusView = activity.focusView;
        if (center) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
            // With a 480 wide surface and a 75 wide view, the left margin is (480 - 75) / 2 = 202.
            params.setMargins((activity.surfaceView.getWidth() - params.width) / 2, (activity.surfaceView.getHeight() - params.height) / 2, 0, 0);
            focusView.setLayoutParams(params);
        }
        takePictureOnFocus = takePicture;
        focusView.setVisibility(View.VISIBLE);
        Animation animation = new ScaleAnimation(1.5F, 1F, 1.5F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(300);
        animation.setAnimationListener(new ViewAnimationListener(activity, AnimationType.SCALE));
        focusView.startAnimation(animation);
        activity.handler.post(new FocusRunnable(activity));
    }

    void focus() {
        if (previewing) {
            // Set before autoFocus so the shutter stays refused until onAutoFocus; with no preview
            // running, no focus starts.
            busy = true;
            camera.autoFocus(this);
        }
    }

    /**
     * success is not read: the view fades and a pending picture is taken even if the focus failed.
     */
    public void onAutoFocus(boolean success, Camera camera) {
        Animation animation = new AlphaAnimation(1F, 0F);
        animation.setDuration(300);
        animation.setAnimationListener(new ViewAnimationListener(activity, AnimationType.HIDE));
        activity.focusView.startAnimation(animation);
        busy = false;
        if (takePictureOnFocus) {
            takePicture();
        }
    }

    void takePicture() {
        busy = true;
        camera.takePicture(null, null, this);
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        // The camera stops its preview to take a picture.
        previewing = false;
        // busy clears only after onBitmapLoaded has run; previewing stays false, so the shutter
        // stays refused until open runs again.
        activity.onBitmapLoaded(BitmapFactory.decodeByteArray(data, 0, data.length));
        busy = false;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        open();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
        this.holder = null;
    }
}
