package com.ixtanex.app.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class DataCleanManager {

    /**
     * Deletes everything under the app's internal cache folder (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        // listFiles is null when the folder is missing or not a directory; then nothing is done.
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            // A folder is emptied first, because File.delete does not remove a folder with
            // contents.
            if (item.isDirectory()) {
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
