/*
 * Checks BitmapUtils.computeSampleSize against a 4000 by 3000 picture, and that
 * decodeSampledBitmap gives null for a file that does not exist.
 */
package com.cyraren.goheadlines.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Test
    public void sampleSizeHalvesWhileAboveTheLimitsAndAnUnreadableUriGivesNull() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000 / 4 = 1000 and 3000 / 4 = 750 meet the limits exactly. Limits equal to the picture
        // size need no reduction, so the second call gives 1.
        assertEquals(4, BitmapUtils.computeSampleSize(options, 1000, 750));
        assertEquals(1, BitmapUtils.computeSampleSize(options, 4000, 3000));
        Context context = RuntimeEnvironment.getApplication();
        // none.jpg is never created; null, not an exception, is expected.
        assertNull(BitmapUtils.decodeSampledBitmap(context.getContentResolver(), Uri.fromFile(new File(context.getFilesDir(), "none.jpg")), 100, 100));
    }
}
