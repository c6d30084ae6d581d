/*
 * Test helpers that walk the welcome, camera, crop and blur screens in order. Each step shoots or
 * crops on the previous screen, then builds the next activity from the Intent it started.
 * nextStarted polls the main looper because some steps start their activity from a posted runnable
 * or another thread. camera fires the preview surface's callbacks by hand.
 */
package com.cyraren.goheadlines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyraren.goheadlines.picture.blur.BlurActivity;
import com.cyraren.goheadlines.picture.crop.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * Walks the app from its launcher the way Android would, doing the host's part on the way.
 */
public class Screens {
    /**
     * A camera whose pictures are a real 400x300 JPEG.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses a blank 400x300 bitmap at quality 90 and hands it straight to the JPEG
            // callback with a null camera; shutter and raw are ignored.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Idles the main looper until an activity has been started, and returns its intent.
     */
    public static Intent nextStarted() throws InterruptedException {
        // Up to 500 tries 10 ms apart, about 5 seconds; after that the method returns null.
        for (int i = 0; i < 500 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes the intent, so each start is returned only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Kept so tests can check that the splash screen finished.
     */
    static WelcomeActivity welcome;

    /**
     * Launches WelcomeActivity, follows the splash to the camera screen and creates its surface.
     */
    public static MainActivity camera() throws InterruptedException {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // setup runs create, start and resume; the open call from onResume does nothing yet,
        // because no holder exists.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
        // Calling surfaceCreated by hand stores the holder and opens the camera at the stored
        // position.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /**
     * Shoots on the camera screen and opens the crop screen that it starts.
     */
    public static ActivityController<CropImageActivity> crop() throws InterruptedException {
        // With the default camera 1, the shutter shoots at once.
        camera().findViewById(R.id.shutter).performClick();
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, nextStarted()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Crops on the crop screen and opens the blur screen that it starts.
     */
    public static BlurActivity blur() throws InterruptedException {
        crop().get().findViewById(R.id.done).performClick();
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, nextStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
