/*
 * Recognises video files by the suffix of their path and makes thumbnails of them.
 */
package com.welrora.shanghaibags.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.util.Locale;

public class FileUtil {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mov", ".mkv", ".flv", ".wmv", ".rmvb", ".m4v", ".ts"};

    /**
     * Whether the path names a video file, by its suffix.
     */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        // Lowercasing with Locale.US keeps the test independent of the device language, so
        // clip.MP4 and clip.Mp4 both match; a bare mp4 without the dot does not.
        String lower = path.toLowerCase(Locale.US);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap getVideoThumbnail(String path) {
        // MINI_KIND asks for the small thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
