/*
 * Removes or checks for an object saved as a '<tag>.obj' file under the library's files path, and
 * also drops the tag's key cache entry.
 */
package com.ixtanex.app.util;

import java.io.File;

import zilla.libcore.file.FileHelper;
import zilla.libcore.file.PersistenceManager;

public class PersistenceManagerLocal {

    public static void clearObject(String tag) {
        PersistenceManager.clearKeyCache(tag);
        // The file is deleted only when it reads back as a non-null object.
        Object tempfileObj = FileHelper.readObj(FileHelper.PATH_FILES + tag + ".obj");
        if (tempfileObj != null) {
            File file = new File(FileHelper.PATH_FILES + tag + ".obj");
            file.delete();
        }


    }

    public static boolean isObjectExist(String tag) {
        File file = new File(FileHelper.PATH_FILES + tag + ".obj");
        return file.exists();
    }


}
