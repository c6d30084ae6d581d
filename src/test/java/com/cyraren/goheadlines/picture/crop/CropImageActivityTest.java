/*
 * Exercises CropImageActivity as built by Screens.crop(). It covers moving and resizing the crop
 * overlay by dragging on the image view, a zoom that follows release, touches dropped while busy,
 * Done saving the crop and opening BlurActivity, the progress dialog following the lifecycle, and
 * rotation. shown() and drag() translate between the overlay's picture coordinates and the screen,
 * so touches land on its edges at any zoom.
 */
package com.cyraren.goheadlines.picture.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyraren.goheadlines.R;
import com.cyraren.goheadlines.Screens;
import com.cyraren.goheadlines.helper.ProgressHelper;
import com.cyraren.goheadlines.picture.blur.BlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.JpegCamera.class)
public class CropImageActivityTest {
    /**
     * The overlay's rect on the screen.
     */
    static RectF shown(CropImageActivity activity) {
        // The crop rect is in picture coordinates. Mapping a float copy through the image matrix
        // gives where it sits in the view.
        RectF rect = new RectF(activity.cropOverlay.getCropRect());
        activity.imageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Sends a down at (x, y) and a move by (dx, dy), plus an up when release is true; an
     * unreleased gesture stays open until the next drag's down. Returns whether the down was
     * handled, which the busy test checks.
     */
    static boolean drag(CropImageActivity activity, float x, float y, float dx, float dy, boolean release) {
        long now = SystemClock.uptimeMillis();
        boolean handled = activity.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        if (release) {
            activity.imageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }
        return handled;
    }

    @Test
    public void overlayMovesResizesAndIsZoomedTo() throws Exception {
        CropImageActivity activity = Screens.crop().get();
        Rect start = activity.cropOverlay.getCropRect();
        RectF rect = shown(activity);
        drag(activity, rect.centerX(), rect.centerY(), -20, 0, false);
        Rect moved = activity.cropOverlay.getCropRect();
        assertTrue(moved.left < start.left);
        // Dragging from the centre moves the rect without resizing it.
        assertEquals(start.width(), moved.width());

        rect = shown(activity);
        // Grabbing an edge resizes from that edge in the drag's direction: right and left edges
        // pulled outward widen, the bottom pulled up shortens.
        drag(activity, rect.right, rect.centerY(), 10, 0, false);
        Rect grown = activity.cropOverlay.getCropRect();
        assertTrue(grown.width() > start.width());
        rect = shown(activity);
        drag(activity, rect.left, rect.centerY(), -10, 0, false);
        assertTrue(activity.cropOverlay.getCropRect().width() > grown.width());
        rect = shown(activity);
        drag(activity, rect.centerX(), rect.bottom, 0, -10, false);
        assertTrue(activity.cropOverlay.getCropRect().height() < start.height());

        rect = shown(activity);
        // mapRadius(1) is the on-screen length of one picture pixel, that is the zoom; a matrix
        // that scales by 0.5 gives 0.5.
        float scale = activity.imageView.getImageMatrix().mapRadius(1F);
        drag(activity, rect.right, rect.centerY(), -100, 0, true);
        // The zoom has not changed at the moment of release.
        assertEquals(scale, activity.imageView.getImageMatrix().mapRadius(1F), 0.01F);
        // Waits up to 100 rounds of 10 ms, idling the main looper, for the zoom to pass 1.2 times
        // its earlier value.
        for (int i = 0; i < 100 && activity.imageView.getImageMatrix().mapRadius(1F) < 1.2F * scale; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.imageView.getImageMatrix().mapRadius(1F) > 1.2F * scale);
    }

    @Test
    public void touchesAreDroppedWhileBusy() throws Exception {
        CropImageActivity activity = Screens.crop().get();
        Rect start = activity.cropOverlay.getCropRect();
        // Set directly, with no task running, so only the touch guard is tested.
        activity.busy = true;
        RectF rect = shown(activity);
        assertFalse(drag(activity, rect.centerX(), rect.centerY(), -20, 0, true));
        assertEquals(start, activity.cropOverlay.getCropRect());
    }

    @Test
    public void doneSavesTheCropAndStartsTheBlurScreen() throws Exception {
        CropImageActivity activity = Screens.crop().get();
        Rect crop = activity.cropOverlay.getCropRect();
        activity.findViewById(R.id.done).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(BlurActivity.class.getName(), intent.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(intent.getData().getPath());
        // The saved picture has exactly the crop rect's size, so the crop is written at picture
        // resolution.
        assertEquals(crop.width(), saved.getWidth());
        assertEquals(crop.height(), saved.getHeight());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressDialogFollowsTheActivity() throws Exception {
        ActivityController<CropImageActivity> controller = Screens.crop();
        final CountDownLatch latch = new CountDownLatch(1);
        // The runnable blocks on the latch, so runWithProgress must run it off this thread or the
        // test would hang. Blocking keeps the task unfinished while the dialog is checked across
        // stop, start and destroy.
        ProgressHelper.runWithProgress(controller.get(), null, "", new Runnable() {
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }, controller.get().handler);
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop();
        assertFalse(dialog.isShowing());
        controller.start();
        assertTrue(dialog.isShowing());
        controller.resume().pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // Releases the waiting runnable so it does not outlive the test.
        latch.countDown();
    }

    @Test
    public void rotationSwapsTheDisplaySize() throws Exception {
        CropImageActivity activity = Screens.crop().get();
        Bitmap bitmap = activity.rotatedBitmap.getBitmap();
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        activity.imageView.getImageMatrix().mapRect(picture);
        // The picture starts out wider than tall on screen.
        assertTrue(picture.width() > picture.height());
        activity.findViewById(R.id.rotate).performClick();
        // The bitmap itself keeps its size and only the display size swaps. The image matrix now
        // turns the unrotated bounds taller than wide.
        assertEquals(bitmap.getHeight(), activity.rotatedBitmap.getDisplayWidth());
        picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        activity.imageView.getImageMatrix().mapRect(picture);
        assertTrue(picture.width() < picture.height());
    }
}
