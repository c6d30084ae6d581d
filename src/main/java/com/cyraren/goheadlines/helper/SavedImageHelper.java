/*
 * Asks the system media scanner to index one file as a JPEG so gallery apps can list it; no
 * completion callback is passed.
 */
package com.cyraren.goheadlines.helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Announces saved pictures to the gallery.
 */
public class SavedImageHelper {
    public static void handleSavedImage(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
    }
}
