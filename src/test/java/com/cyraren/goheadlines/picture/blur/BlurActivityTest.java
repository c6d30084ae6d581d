/*
 * Checks BitmapBlur on a striped bitmap, then runs the blur screen's save. Blur is switched on,
 * save is pressed and the looper is idled until the activity finishes; then the base folder and
 * the cache are inspected.
 */
package com.cyraren.goheadlines.picture.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.cyraren.goheadlines.R;
import com.cyraren.goheadlines.Screens;
import com.cyraren.goheadlines.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.JpegCamera.class)
public class BlurActivityTest {
    @Test
    public void blurMixesStripesAndRadiusZeroGivesNull() {
        Bitmap stripes = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BitmapBlur.blur(stripes, 2, false);
        int grey = Color.red(blurred.getPixel(10, 10));
        // Columns alternate black and white, so an unblurred red channel is 0 or 255. A radius of
        // 2 spans both colours, which should give a mid grey.
        assertTrue(grey > 80 && grey < 180);
        // The source pixel is still black, so blur returns a separate bitmap and leaves its input
        // as it was.
        assertEquals(Color.BLACK, stripes.getPixel(10, 10));
        assertNull(BitmapBlur.blur(stripes, 0, false));
    }

    @Test
    public void saveLeavesANewPictureInTheBaseFolder() throws Exception {
        BlurActivity activity = Screens.blur();
        activity.findViewById(R.id.blur).performClick();
        assertEquals(View.VISIBLE, activity.eraseBlurView.getVisibility());
        activity.findViewById(R.id.save).performClick();
        // Polls up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so work
        // posted back to it runs.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        FileUtils fileUtils = new FileUtils(activity);
        File[] saved = new File(fileUtils.getBasePath()).listFiles();
        assertEquals(2, saved.length);
        // Exactly two entries are expected, and whichever one is a file is taken as the saved
        // picture.
        File picture = saved[0].isFile() ? saved[0] : saved[1];
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        // list() gives null for a missing folder, so the cache folder must still exist, only
        // emptied.
        assertEquals(0, new File(fileUtils.getCachePath()).list().length);
    }
}
