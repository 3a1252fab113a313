package com.welrora.shanghaibags.util;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the cache directory.
 */
public class CacheUtil {

    /**
     * The size of a file, or of a directory with all it holds, as text: 0B, 512B, 1.50KB, 2.00MB.
     */
    public static String getAutoFileOrFilesSize(String path) {
        return formatSize(sizeOf(new File(path)));
    }

    /**
     * Deletes everything inside the directory, which itself stays. True when all is gone.
     */
    public static boolean clearCache(File dir) {
        boolean cleared = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                cleared &= delete(file);
            }
        }
        return cleared;
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            clearCache(file);
        }
        return file.delete();
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
