/*
 * Builds a storage folder on external storage when it is mounted, otherwise under the app's files
 * directory. Bitmaps are saved there as full-quality JPEGs, with a cache subfolder for temporary
 * files. Folder paths are rebuilt on each call, so the choice of storage follows the current mount
 * state.
 */
package com.cyraren.goheadlines.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.cyraren.goheadlines.helper.SavedImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关的工具类
 */
public class FileUtils {

    private Context context;
    /**
     * Read once when the class loads.
     */
    private static String sdRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * Static and set by each constructor, so the most recently constructed instance's context
     * decides the fallback path.
     */
    private static String dataRootPath = null;

    public FileUtils(Context context) {
        this.context = context;
        dataRootPath = context.getFilesDir().getPath();
    }

    /**
     * Get the path to where the cache is stored. If the cache does not exist,
     * create the cache.
     */
    public String getCachePath() {
        // Base is created before cache because mkdir creates only one level and fails when the
        // parent is missing.
        String basePath = getBasePath();
        File base = new File(basePath);
        if (!base.exists()) {
            base.mkdir();
        }

        String cachePath = basePath + "/cache";
        File cache = new File(cachePath);
        if (!cache.exists()) {
            cache.mkdir();
        }

        return cachePath;
    }

    /**
     * Save bitmap under the base path. Return the saved file path, or an
     * empty string if there is no bitmap.
     */
    public String saveBitmap(String name, Bitmap bitmap) throws IOException {
        // An empty string, not null, signals that nothing was written.
        if (bitmap == null)
            return "";

        String path = getBasePath();

        Logger.debug("FileUtils", "savaBitmap path = " + path);
        Logger.debug("FileUtils", "savaBitmap fileName = " + name);
        Logger.debug("FileUtils", "savaBitmap mSdRootPath = " + sdRootPath);
        Logger.debug("FileUtils", "savaBitmap mDataRootPath = "
                + dataRootPath);

        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // createNewFile does nothing if the file exists; the stream below truncates it, so an
        // existing name is overwritten.
        File file = new File(path + File.separator + name);
        file.createNewFile();

        // Save file
        FileOutputStream fos = new FileOutputStream(file);
        // Quality 100 is the highest JPEG setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        // The saved file is passed on only after the stream is flushed and closed.
        SavedImageHelper.handleSavedImage(context, file);
        return file.getPath();
    }

    /**
     * Save bitmap as a JPEG in the cache folder. Return the saved file's Uri.
     */
    public Uri saveCacheBitmap(String name, Bitmap bitmap) throws IOException {
        // getCachePath creates missing folders, so the write below has a parent directory.
        File file = new File(getCachePath(), name);
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        return Uri.fromFile(file);
    }

    public String getBasePath() {
        String path;
        String folder = "/toutiaoCamera";

        // Checked on every call, so the base switches between storages if the mount state changes.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path = sdRootPath + folder;
        } else {
            path = dataRootPath + folder;
        }

        return path;
    }

    /**
     * Deletes only the direct children of the cache folder; File.delete fails on non-empty
     * subfolders, so those remain.
     */
    public void clearCache() {
        File cache = new File(getCachePath());

        if (cache.exists() && cache.isDirectory()) {
            String[] children = cache.list();

            // The exists check always passes because getCachePath recreates the folder, leaving an
            // empty cache empty.
            for (int i = 0; i < children.length; i++) {
                File f = new File(cache, children[i]);
                f.delete();
            }
        }
    }
}
