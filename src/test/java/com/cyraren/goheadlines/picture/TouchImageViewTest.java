/*
 * Feeds hand-built touch events to the blur screen's TouchImageView and reads back its matrix
 * field. It expects a one-finger drag to translate the matrix by the finger's travel, and
 * spreading two fingers to scale it by the ratio of their distances.
 */
package com.cyraren.goheadlines.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyraren.goheadlines.R;
import com.cyraren.goheadlines.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.JpegCamera.class)
public class TouchImageViewTest {
    /**
     * Builds one pointer per x, y pair, with ids counting from 0 in pair order. For example, (50,
     * 100, 250, 100) gives pointers at (50, 100) and (250, 100); an odd last value is dropped by
     * the integer division.
     */
    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerPansAndTwoFingersScale() throws Exception {
        TouchImageView view = (TouchImageView) Screens.blur().findViewById(R.id.touch_image);
        float[] values = new float[9];
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 110));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 130, 110));
        view.matrix.getValues(values);
        // 30 and 10 are the travel from (100, 100) to (130, 110), so this holds only if the matrix
        // starts with no translation.
        assertEquals(30, values[Matrix.MTRANS_X], 0.01F);
        assertEquals(10, values[Matrix.MTRANS_Y], 0.01F);

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        view.matrix.getValues(values);
        // The fingers go from 100 apart to 200 apart, so the expected scale is 200 / 100 = 2.
        assertEquals(2, values[Matrix.MSCALE_X], 0.01F);
    }
}
