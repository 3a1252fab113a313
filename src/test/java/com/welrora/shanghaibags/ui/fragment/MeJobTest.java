/*
 * Robolectric tests for the me tab. The header shows a login prompt until a user logs in, then
 * shows the user's name and opens the user info screen. The history, about and feedback entries
 * each start their screen. Clearing the cache asks for confirmation with the current size, deletes
 * files and shows the new size. SpUtil is cleared before and after each test so no login carries
 * over.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.AboutActivity;
import com.welrora.shanghaibags.ui.activity.FeedbackActivity;
import com.welrora.shanghaibags.ui.activity.HistoryRecordActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.ui.activity.UserInfoActivity;
import com.welrora.shanghaibags.util.CacheUtil;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The me tab: the user's header, clear cache, about, feedback and history. */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    @After
    public void logOut() {
        // SpUtil is a static singleton: a logged-in user outlives the test that logged in.
        SpUtil.getInstance().clear();
    }

    /**
     * Looks up a view on the me page by id; the generic findViewById lets it return a TextView.
     */
    private static TextView view(FragmentActivity home, int id) {
        return Tabs.page(home, MeFragment.class, null).getView().findViewById(id);
    }

    @Test
    public void headerOpensLoginAndThenShowsTheUser() throws Exception {
        // The bottom-bar button rl_me opens the me tab.
        FragmentActivity home = Tabs.open(R.id.rl_me);
        TextView name = view(home, R.id.text_portrait);
        assertEquals(home.getString(R.string.click_to_login), name.getText().toString());
        Tabs.tap(name);
        Activity login = Launch.next(home);
        assertTrue(login instanceof LoginActivity);
        ((TextView) login.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((TextView) login.findViewById(R.id.edit_password)).setText("123456");
        Tabs.tap(login.findViewById(R.id.btn_commit));
        // The header updates once login finishes, so the test waits for the user's name.
        Launch.idleUntil(() -> "浦东小新".equals(name.getText().toString()));

        // Logged in, the same header opens user info instead of login.
        Tabs.tap(name);
        assertEquals(UserInfoActivity.class.getName(), Tabs.started(home).getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensAndClearCacheShowsTheNewSize() throws Exception {
        // Writes 4096 bytes into the cache so there is something to clear.
        File cache = App.getInstance().getCacheDir();
        File junk = new File(cache, "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        FragmentActivity home = Tabs.open(R.id.rl_me);
        // Each entry's id and the screen it starts share an index; this local hides the Screens
        // field of the same name.
        String[] screens = {HistoryRecordActivity.class.getName(), AboutActivity.class.getName(), FeedbackActivity.class.getName()};
        int[] entries = {R.id.rl_history, R.id.rl_about_app, R.id.rl_feedback};
        for (int i = 0; i < entries.length; i++) {
            Tabs.tap(Tabs.page(home, MeFragment.class, null).getView().findViewById(entries[i]));
            assertEquals(screens[i], Tabs.started(home).getComponent().getClassName());
        }

        TextView size = view(home, R.id.text_cache_size);
        // The size text must match the size computed from the cache folder.
        assertEquals(CacheUtil.getAutoFileOrFilesSize(cache.getPath()), size.getText().toString());
        Tabs.tap(Tabs.page(home, MeFragment.class, null).getView().findViewById(R.id.rl_claer_cache));
        // The latest dialog is the confirmation, and its text is the current size.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(size.getText().toString(), ((TextView) dialog.findViewById(R.id.dialog_prompt_content)).getText().toString());
        Launch.toastGap();
        Tabs.tap(dialog.findViewById(R.id.dialog_prompt_ok));
        Launch.idleUntil(() -> home.getString(R.string.clear_succeed).equals(Tabs.toast()));
        // The file written above is deleted by the clear.
        assertFalse(junk.exists());
        assertFalse(dialog.isShowing());
        // After clearing, the shown size is recomputed from the cache folder.
        assertEquals(CacheUtil.getAutoFileOrFilesSize(cache.getPath()), size.getText().toString());
    }
}
