package zilla.libcore.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import pub.zilla.logzilla.Log;

/**
 * File paths of the framework and reading/writing of serialized objects.
 */
public class FileHelper {
    /**
     * Folder for object files under the app's files dir, ending with "/"; set by Zilla.initSystem.
     */
    public static String PATH_FILES;

    /**
     * mkdirs does nothing when the folder exists, so calling init again keeps the same path. With
     * the trailing "/", a key appends directly, giving "<files>/zilla/User.obj".
     */
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "zilla");
        dir.mkdirs();
        PATH_FILES = dir.getAbsolutePath() + "/";
    }

    /**
     * Returns the object serialized in the file, or null when the file is missing or unreadable.
     */
    public static Object readObj(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            // Any failure, such as a truncated file or a class changed since writing, is logged
            // and gives null, the same as a missing file.
            Log.e("FileHelper", "readObj " + path, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Serializes the object into the file, replacing it; returns false when that fails.
     */
    public static boolean writeObj(String path, Object obj) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            Log.e("FileHelper", "writeObj " + path, e);
            // Deleting the file ensures a half-written one is never read back. The previous
            // content is already gone, because FileOutputStream truncated it.
            new File(path).delete();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Accepts null so callers can close a stream whose opening failed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
