/*
 * Checks that saveBitmap writes a decodable picture at the base path, reports it to the media
 * scanner and follows the external storage state. Also checks that clearCache empties the cache
 * folder.
 */
package com.cyraren.goheadlines.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    /**
     * Saves an 8 by 6 bitmap as a.jpg and returns its path, after checking the path's form, that
     * the file decodes and that the media scanner recorded it.
     */
    static String saveAndCheck(FileUtils fileUtils) throws Exception {
        // A device has its storage root; the test's may have gone with an earlier test.
        new File(fileUtils.getBasePath()).getParentFile().mkdirs();
        String path = fileUtils.saveBitmap("a.jpg", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        assertEquals(fileUtils.getBasePath() + "/a.jpg", path);
        assertNotNull(BitmapFactory.decodeFile(path));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        return path;
    }

    @Test
    public void saveBitmapWritesAnAnnouncedJpegUnderTheStorageInUse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils fileUtils = new FileUtils(context);
        // The same FileUtils gives a path under the app's files folder while storage is in its
        // default state, and a path elsewhere once storage is mounted. So the base path is worked
        // out per call, not fixed when the object is built.
        assertTrue(saveAndCheck(fileUtils).startsWith(context.getFilesDir().getPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(saveAndCheck(fileUtils).startsWith(context.getFilesDir().getPath()));
        // A null bitmap yields an empty path rather than throwing.
        assertEquals("", fileUtils.saveBitmap("b.jpg", null));
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        FileUtils fileUtils = new FileUtils(RuntimeEnvironment.getApplication());
        new File(fileUtils.getCachePath(), "a.jpg").createNewFile();
        fileUtils.clearCache();
        // list() would be null if the folder were removed, so the folder must remain, only
        // emptied.
        assertEquals(0, new File(fileUtils.getCachePath()).list().length);
    }
}
