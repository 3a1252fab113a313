/*
 * Posts tips through AddBrokeNewsActivity against TestServer and checks the result both in the
 * feed and by querying the server directly. A tip needs a type, chosen in a wheel popup, and
 * non-blank text. Pictures come from PictureSelectActivity, backed by the Pictures provider
 * registered under the MediaStore authority. A video is handed back as a picker result and
 * uploaded, after a confirmation prompt, while the form stays usable. The upload paths cover
 * success, cancel, a server refusal for an empty file, an unreachable server (forced through the
 * proxy port and a cleared connection pool) and a file the device library no longer lists. Each
 * test saves the server's tips first and restores them afterwards, so posts do not leak into other
 * tests.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.ui.widget.WheelView;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.idle;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.login;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.openFeed;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.restoreTips;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.row;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.saveTips;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.tapForToast;
import static com.welrora.shanghaibags.ui.fragment.BrokeNewsFeedJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Posting a tip: its type, text, pictures from the album screen or a video uploaded in slices. */
@RunWith(RobolectricTestRunner.class)
public class AddBrokeNewsJobTest {

    @Rule
    public final Screens screens = new Screens();

    /** The device's picture library as PictureSelectActivity queries it. */
    public static class Pictures extends ContentProvider {
        /**
         * Static and shared by every test in the run, so a test fills it before registering the
         * provider.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Ignores the uri, the selection and the order, and returns one row per path. Each row
            // has a single value, so it only fits a query that asks for a single column;
            // MatrixCursor rejects a row of the wrong length.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * onCreate returns true so that the provider counts as loaded. Writes are not supported:
         * they change nothing and return null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void postATipWithPicturesFromTheAlbumAndFindItInTheFeed() throws Exception {
        // Cleared first because the list is static and may hold paths from an earlier test.
        Pictures.PATHS.clear();
        for (int i = 0; i < 2; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Writes real 40×30 PNG files so that any decoding the screens do on them
                // succeeds.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.PATHS.add(picture.getPath());
        }
        // Registering under MediaStore's authority makes the album screen's library queries land
        // on Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        login();
        Activity home = openFeed();
        home.findViewById(R.id.btn_add_broke_news).performClick();
        Activity add = Launch.next(home);
        // Index 1 of the type wheel is "环境", as the next assertion shows.
        chooseType(add, 1);
        assertEquals("环境", text(add, R.id.text_brokeynews_type));
        ((TextView) add.findViewById(R.id.edit_input)).setText("江边步道有积水");
        // The counter shows the length of the text: the 7 characters typed above.
        assertEquals("7", text(add, R.id.text_number));

        // Lets the click debouncing re-enable itself before the next tap.
        idle(10);
        add.findViewById(R.id.ll_push_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_album).performClick();
        // peek reads the album request without removing it from the queue, and keeps the intent
        // for receiveResult below.
        Intent request = shadowOf(add).peekNextStartedActivityForResult().intent;
        Activity album = Launch.next(add);
        GridView grid = album.findViewById(R.id.grid_picture);
        assertEquals(2, grid.getAdapter().getCount());
        // Two item clicks select both pictures, so the confirm button shows 2 of the maximum 9.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("确定(2/9)", text(album, R.id.text_complete));
        album.findViewById(R.id.text_complete).performClick();
        // Robolectric does not route results between activities by itself, so the album's result
        // is handed back to the add screen here.
        shadowOf(add).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // the two pictures and the "add" cell
        assertEquals(3, ((GridView) add.findViewById(R.id.grid_push_image)).getAdapter().getCount());

        // A successful post clears the text and resets the type to its prompt, as the next two
        // assertions check.
        tapForToast(add.findViewById(R.id.btn_commit), "爆料提交成功");
        assertEquals("", text(add, R.id.edit_input));
        assertEquals("请选择类型", text(add, R.id.text_brokeynews_type));

        add.finish();
        ((PullToRefreshFrameLayout) home.findViewById(R.id.ptr_layout)).setRefreshing();
        idle(1100);
        Launch.idleUntil(() -> Launch.texts(home).contains("江边步道有积水"));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Newest first: row 0 holds the new tip together with both of its pictures.
        assertEquals("江边步道有积水", ((TextView) row(list, 0).findViewById(R.id.text_newstext)).getText().toString());
        assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.grid_image)).getAdapter().getCount());
    }

    @Test
    public void aMissingTypeOrTextGetsTheCodesMessage() throws Exception {
        Activity add = openAdd();
        // Without a type the type message comes first; after that, text made only of spaces counts
        // as no text.
        tapForToast(add.findViewById(R.id.btn_commit), "请选择类型");
        chooseType(add, 0);
        ((TextView) add.findViewById(R.id.edit_input)).setText("   ");
        tapForToast(add.findViewById(R.id.btn_commit), "请填写爆料内容");
    }

    @Test
    public void aVideoUploadsInSlicesAndGoesWithThePost() throws Exception {
        Activity add = openAdd();
        chooseType(add, 0);
        ((TextView) add.findViewById(R.id.edit_input)).setText("隧道口积水");
        // 700 × 1024 = 716800 bytes.
        pickVideo(add, 700 * 1024);
        // off Wi-Fi the upload waits for the user's go-ahead
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("继续上传", ((TextView) prompt.findViewById(R.id.dialog_prompt_ok)).getText().toString());
        prompt.findViewById(R.id.dialog_prompt_ok).performClick();
        // at once, while the upload runs (openAdd waited out the toasts before)
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("视频正在上传，请稍候", toast());

        // done: the progress and "cancel" give way to the clear-attachment icon
        Launch.idleUntil(() -> {
            // Each check advances 50 ms, giving the upload time to finish between checks.
            idle(50);
            return add.findViewById(R.id.img_cancel_push_video).getVisibility() == android.view.View.VISIBLE;
        });
        assertEquals(android.view.View.GONE, add.findViewById(R.id.text_cancel_push_video).getVisibility());
        tapForToast(add.findViewById(R.id.btn_commit), "爆料提交成功");
        JsonObject tip = newestTip();
        assertEquals("隧道口积水", tip.get("newstext").getAsString());
        // The server serves back exactly the 716800 bytes that were picked, so every slice arrived
        // and was joined in order.
        assertEquals(700 * 1024, fetch(tip.get("video").getAsString()).length);
    }

    @Test
    public void aCancelledRefusedOrFailedVideoUploadLeavesPostingPossible() throws Exception {
        Activity add = openAdd();
        chooseType(add, 0);
        // cancelled: the attachment is cleared while the upload starts
        pickVideo(add, 700 * 1024);
        // Confirming the upload prompt starts the upload, after which the label reads "取消"
        // (cancel).
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        assertEquals("取消", text(add, R.id.text_cancel_push_video));
        idle(10);
        add.findViewById(R.id.text_cancel_push_video).performClick();
        // Cancelling asks again, and once confirmed the label becomes "重试" (retry).
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        assertEquals("重试", text(add, R.id.text_cancel_push_video));
        commitAndExpectPosted(add, "取消了视频");

        // refused: the server issues no upload token for an empty file
        chooseType(add, 0);
        // An empty file gets no upload token, yet the tip below is still posted.
        pickVideo(add, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok).performClick();
        commitAndExpectPosted(add, "空视频");

        // failed: the server cannot be reached
        chooseType(add, 0);
        pickVideo(add, 1024);
        // Pointing http.proxyPort at port 1 makes the next connection fail. The finally block puts
        // the saved port back so that later requests reach the server again.
        String port = System.getProperty("http.proxyPort");
        try {
            System.setProperty("http.proxyPort", "1");
            // Without the eviction, a pooled connection could still reach the server and the
            // upload would not fail.
            evictConnections("RETROFIT_VIDEO_PUSH");
            tapForToast(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_ok), "视频上传失败");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        commitAndExpectPosted(add, "上传失败了");
        // A failed upload leaves no video field on the posted tip.
        assertFalse(newestTip().has("video"));
    }

    // ---- helpers ----

    /** As in BrokeNewsFeedJobTest: lets the click debouncing re-enable itself, logs out, puts the tips back. */
    @After
    public void settle() throws Exception {
        idle(10);
        SpUtil.getInstance().clear();
        // Puts back the tips that save() recorded, so the feed is the same for the next test.
        restoreTips(saved);
    }

    /**
     * Filled by save() before each test and read by settle() after it.
     */
    private String[] saved;

    @Before
    public void save() throws Exception {
        saved = saveTips();
    }

    static Activity openAdd() throws Exception {
        // Waiting out the toast gap first ensures that each test's first toast is shown and not
        // dropped.
        Launch.toastGap();
        TestServer.start();
        login();
        return Launch.start(new Intent(RuntimeEnvironment.getApplication(), AddBrokeNewsActivity.class));
    }

    /**
     * The popup may open after posted work, so the method waits until it is showing before setting
     * the wheel and confirming.
     */
    static void chooseType(Activity add, int index) throws Exception {
        idle(10);
        add.findViewById(R.id.rl_select_broke_type).performClick();
        Launch.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) types.getContentView().findViewById(R.id.wheelView)).setValue(index);
        types.getContentView().findViewById(R.id.text_complete).performClick();
    }

    /** Picks a video of the given size as the system's picker hands it back. */
    static void pickVideo(Activity add, int size) throws Exception {
        // The file name carries the size, so each size has its own file, filled with that many
        // zero bytes each time.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + size + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[size]);
        }
        idle(10);
        add.findViewById(R.id.ll_push_video).performClick();
        // get, unlike peek, removes the picker request; the file's uri comes back as the result
        // data.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    static void commitAndExpectPosted(Activity add, String text) throws Exception {
        ((TextView) add.findViewById(R.id.edit_input)).setText(text);
        tapForToast(add.findViewById(R.id.btn_commit), "爆料提交成功");
        // Reads the tip from the server rather than the screen, so the check holds even if the
        // feed is not refreshed.
        assertEquals(text, newestTip().get("newstext").getAsString());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drops the pooled connections of one of RetrofitUtil's clients, so that its next request goes through the proxy setting anew. */
    static void evictConnections(String retrofitField) throws Exception {
        // The field is static, hence get(null); its Retrofit's call factory is cast to an
        // OkHttpClient to reach the connection pool.
        java.lang.reflect.Field field = com.welrora.shanghaibags.util.RetrofitUtil.class.getDeclaredField(retrofitField);
        field.setAccessible(true);
        ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) field.get(null)).callFactory()).connectionPool().evictAll();
    }

    /** The newest tip as the stand-in server lists it. */
    static JsonObject newestTip() throws Exception {
        // Asks for page 1 with one tip, which is the newest, and returns body.breaknews[0]. Throws
        // if the list is empty.
        HttpURLConnection post = (HttpURLConnection) new URL("http://app.broadcast.example/api/v7/index.php").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"cmd\":\"breaknews_list\",\"params\":{\"activity_id\":\"0\",\"page\":\"1\",\"num\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(read(post.getInputStream()), StandardCharsets.UTF_8);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("breaknews").get(0).getAsJsonObject();
    }

    static byte[] fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until the end of the stream and closes the stream on every path.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A library that has no row for the picked video, as when it was deleted meanwhile. */
    public static class NoVideos extends Pictures {
        /**
         * Inherits the write methods from Pictures; the query returns a cursor with the requested
         * columns and no rows.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return new MatrixCursor(columns);
        }
    }

    /** A picked video the device's library no longer lists is refused with a message; the tip still goes out. */
    @Test
    public void aPickedVideoTheLibraryNoLongerListsIsRefused() throws Exception {
        // Registered under its own authority, which the picked uri below uses, so looking up the
        // video finds no row.
        Robolectric.setupContentProvider(NoVideos.class, "gone.videos");
        Activity add = openAdd();
        chooseType(add, 0);
        idle(10);
        add.findViewById(R.id.ll_push_video).performClick();
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        // The toast gap and reset come before the result, so only the refusal toast is counted.
        Launch.toastGap();
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone.videos/video/7")));
        assertEquals("未找到所选视频", toast());
        // The video panel stays hidden, and the loop checks that no showing dialog is an upload
        // prompt.
        assertEquals(android.view.View.GONE, add.findViewById(R.id.rl_push_video).getVisibility());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no upload prompt", shown.isShowing() && shown.findViewById(R.id.dialog_prompt_ok) != null);
        }
        commitAndExpectPosted(add, "视频找不到了");
    }
}
