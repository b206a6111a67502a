package zilla.libcore.file;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps objects by key in files FileHelper.PATH_FILES + key + ".obj", with an in-memory copy of
 * each one saved or read. The key of an object saved without one is its class name.
 */
public class PersistenceManager {
    private static final Map<String, Object> cache = new HashMap<>();

    public static void saveObj(Object obj) {
        saveObj(obj.getClass().getName(), obj);
    }

    /**
     * A failed write drops the cached copy, so the next read goes to the file that writeObj
     * deleted and returns null. Being synchronized with the reads means no read sees the cache
     * between the write and its update.
     */
    public static synchronized void saveObj(String key, Object obj) {
        if (FileHelper.writeObj(path(key), obj)) {
            cache.put(path(key), obj);
        } else {
            cache.remove(path(key));
        }
    }

    public static <T> T readObj(Class<T> clazz) {
        return readObj(clazz.getName());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T readObj(String key) {
        // Misses are not cached, so a missing or unreadable file is tried again on every read.
        Object obj = cache.get(path(key));
        if (obj == null) {
            obj = FileHelper.readObj(path(key));
            if (obj != null) {
                cache.put(path(key), obj);
            }
        }
        // Unchecked cast: a wrong T fails only where the caller uses the result.
        return (T) obj;
    }

    /**
     * Drops the in-memory copy only; the next read comes from the file.
     */
    public static synchronized void clearKeyCache(String key) {
        cache.remove(path(key));
    }

    /**
     * The cache is keyed by file path, so a copy never outlives a change of PATH_FILES.
     */
    private static String path(String key) {
        return FileHelper.PATH_FILES + key + ".obj";
    }
}
