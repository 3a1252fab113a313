/*
 * Opens the inherited image pager on a list of local picture paths, starting at a given index, by
 * filling the pager's intent extras from a static launcher.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选的本地图片，与查看大图同一界面
 */
public class PicturePreviewActivity extends ImagePagerActivity {

    private final String TAG = getClass().getName();

    public static void launch(Activity activity, List<String> paths, int position) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(KEY_IMAGE_INDEX, position);
        // The paths are copied into an ArrayList so the Serializable overload of putExtra applies.
        intent.putExtra(KEY_IMAGE_URLS, new ArrayList<>(paths));
        activity.startActivity(intent);
    }
}
