/*
 * Robolectric tests of the camera screen, each reached through Screens.camera with the JpegCamera
 * shadow so that a shot yields a real JPEG. They cover tap focus on camera 0, zoom index selection
 * and template choice. They also cover the two shutter paths: straight to the crop screen on
 * camera 1, and after focus on camera 0.
 */
package com.cyraren.goheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cyraren.goheadlines.data.Constants;
import com.cyraren.goheadlines.picture.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.JpegCamera.class)
public class MainActivityTest {
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time, dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapInsideTheAreaFocusesThereOnTheBackCamera() throws Exception {
        MainActivity activity = Screens.camera();
        activity.findViewById(R.id.switch_camera).performClick();
        // The default position is 1, so one switch gives 1 - 1 = 0.
        assertEquals(0, AppPreferences.getCameraPosition());
        assertTrue(activity.cameraManager.previewing);

        View preview = activity.findViewById(R.id.preview);
        tap(preview, 100, 10);
        // A tap at y 10 is expected to show no focus view.
        assertEquals(View.INVISIBLE, activity.focusView.getVisibility());

        tap(preview, 100, 200);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.focusView.getLayoutParams();
        // 37 is half of the 75 wide focus view in integer division, so the view is expected to be
        // centred on the touch.
        assertEquals(100 - 37, params.leftMargin);
        assertEquals(200 - 37, params.topMargin);
        assertEquals(View.VISIBLE, activity.focusView.getVisibility());
        // Runs the posted FocusRunnable; busy is then expected to stay true until the autofocus
        // callback is fired by hand.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = activity.cameraManager.camera;
        assertTrue(activity.cameraManager.busy);
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertTrue(!activity.cameraManager.busy);
    }

    @Test
    public void seekBarSetsTheZoomIndex() throws Exception {
        MainActivity activity = Screens.camera();
        Camera camera = activity.cameraManager.camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 4);
        // Five ratios at indices 0 to 4; setZoom stops at the first ratio not below the target,
        // capped at 4.
        parameters.set("zoom-ratios", "100,150,200,250,300");
        camera.setParameters(parameters);

        ((SeekBar) activity.findViewById(R.id.zoom)).setProgress(100);
        // Index 2 means progress 100 gave a target above 150 and at most 200 hundredths.
        assertEquals(2, camera.getParameters().getZoom());
        ((SeekBar) activity.findViewById(R.id.zoom)).setProgress(300);
        // Any target above 250 reaches index 4.
        assertEquals(4, camera.getParameters().getZoom());
    }

    @Test
    public void tappedTemplateShowsOverThePreview() throws Exception {
        MainActivity activity = Screens.camera();
        GridView templates = (GridView) activity.findViewById(R.id.templates);
        templates.performItemClick(null, 2, 2);
        assertEquals(Constants.imageResources[2], shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
        Object shown = activity.imageView.getDrawable();
        templates.performItemClick(null, 2, 2);
        // Clicking the shown template again is expected to keep the same drawable object.
        assertSame(shown, activity.imageView.getDrawable());
    }

    @Test
    public void shutterLeadsToCropScreenWithThePicture() throws Exception {
        MainActivity activity = Screens.camera();
        // Camera 1 shoots without focusing, so the crop screen starts from the shutter press
        // alone.
        activity.findViewById(R.id.shutter).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(CropImageActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(BitmapFactory.decodeFile(intent.getData().getPath()));
    }

    @Test
    public void backCameraShootsOnceFocusedAtTheCentre() throws Exception {
        MainActivity activity = Screens.camera();
        activity.findViewById(R.id.switch_camera).performClick();
        activity.findViewById(R.id.shutter).performClick();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.focusView.getLayoutParams();
        assertEquals((activity.surfaceView.getWidth() - 75) / 2, params.leftMargin);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has started yet, because the picture waits for the focus.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        Camera camera = activity.cameraManager.camera;
        // Firing the focus callback takes the picture, which reaches the crop screen through
        // onPictureTaken.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertEquals(CropImageActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
