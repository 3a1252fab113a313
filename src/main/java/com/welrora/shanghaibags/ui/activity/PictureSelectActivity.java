/*
 * Shows every image in the device's external media store as a grid, newest first, and lets the
 * user toggle up to a maximum number of them. initData reads the preselected paths and the limit
 * from the launch intent, loads file paths into pictures and attaches the adapter. The click
 * listener set in bindEvent changes selected, which the adapter reads to draw check marks and
 * showSelectCount reads for the button label. complete hands the selected list back to the caller
 * under the same code that started the activity.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片，完成时以结果码 6003 返回所选图片路径（key_image_select）
 */
public class PictureSelectActivity extends BaseActivity {

    /**
     * 请求码与返回的结果码
     */
    public static final int SELECT_PUSH_IMAGE_LOCAL_PHOTOS = 6003;
    /**
     * The same key carries the incoming preselected paths and the returned selection.
     */
    public static final String KEY_IMAGE_SELECT = "key_image_select";
    private static final String KEY_MAX_COUNT = "key_max_count";
    /**
     * 默认最多选择张数
     */
    private static final int DEFAULT_MAX_COUNT = 9;
    private final String TAG = getClass().getName();

    @BindView(R.id.text_complete)
    TextView textComplete;
    @BindView(R.id.grid_picture)
    GridView gridPicture;

    /**
     * 相册中的图片路径，按添加时间从新到旧
     */
    private List<String> pictures;
    /**
     * 已选图片路径
     */
    private ArrayList<String> selected;
    /**
     * The limit applies only to additions; a preselected list longer than it is kept as passed.
     */
    private int maxCount;
    private PictureAdapter adapter;

    /**
     * Uses DEFAULT_MAX_COUNT, so at most 9 pictures can be selected.
     */
    public static void launch(Activity activity, List<String> selected) {
        launch(activity, selected, DEFAULT_MAX_COUNT);
    }

    /**
     * Starts for result with request code 6003, and the result from complete arrives with result
     * code 6003 too. The list is copied into an ArrayList so it goes in as a Serializable extra,
     * which initData casts back.
     */
    public static void launch(Activity activity, List<String> selected, int maxCount) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra(KEY_IMAGE_SELECT, new ArrayList<>(selected));
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, SELECT_PUSH_IMAGE_LOCAL_PHOTOS);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_picture_select;
    }

    @Override
    protected void initData() {
        // The cast matches the ArrayList put by launch; a missing extra yields null and falls back
        // to an empty list.
        selected = (ArrayList<String>) getIntent().getSerializableExtra(KEY_IMAGE_SELECT);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        maxCount = getIntent().getIntExtra(KEY_MAX_COUNT, DEFAULT_MAX_COUNT);
        pictures = new ArrayList<>();
        // Projects only the DATA column (file path) of external images, sorted by DATE_ADDED
        // descending so index 0 is the newest; a null cursor leaves pictures empty and the grid
        // blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column.
                pictures.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new PictureAdapter();
        gridPicture.setAdapter(adapter);
        // Shows the preselected count before any click.
        showSelectCount();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
        gridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selected path is always deselected, even at the limit; a new path is added
                // only while size < maxCount. With maxCount 9 and 9 selected, tapping an
                // unselected picture shows the toast and returns without a redraw, while tapping a
                // selected one drops the count to 8.
                String path = pictures.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    // max_image_size is a format string filled with the limit.
                    ToastUtil.Infotoast(PictureSelectActivity.this, String.format(getResources().getString(R.string.max_image_size), maxCount));
                    return;
                } else {
                    selected.add(path);
                }
                // Redraw so the check marks follow selected, then update the label.
                adapter.notifyDataSetChanged();
                showSelectCount();
            }
        });
    }

    /**
     * 完成按钮显示已选张数，例如 完成(2/9)
     */
    private void showSelectCount() {
        textComplete.setText(getResources().getString(R.string.commit) + "(" + selected.size() + "/" + maxCount + ")");
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.text_complete)
    public void complete() {
        Intent intent = new Intent();
        intent.putExtra(KEY_IMAGE_SELECT, selected);
        // The result code is 6003, not RESULT_OK, so a caller must test for 6003 in
        // onActivityResult to read the list.
        setResult(SELECT_PUSH_IMAGE_LOCAL_PHOTOS, intent);
        finish();
    }

    /**
     * Reads the activity's pictures and selected lists directly; grid positions map one-to-one to
     * pictures indexes, which also serve as item ids.
     */
    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the image and the check visibility are set again on every
            // call, so nothing stale from a previous path remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_select, parent, false);
            }
            ImageView imgPicture = (ImageView) convertView.findViewById(R.id.img_picture);
            TextView textCheck = (TextView) convertView.findViewById(R.id.text_check);
            String path = pictures.get(position);
            ImageUtil.loadLocalFile(PictureSelectActivity.this, imgPicture, path);
            // The check mark is shown only for paths present in selected.
            textCheck.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
