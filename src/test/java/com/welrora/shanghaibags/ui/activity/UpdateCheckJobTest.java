/*
 * Robolectric tests for the update check the app makes at start. Launch.seed replaces the server's
 * "version" record and returns the previous one for restoring. startHome waits for the home page,
 * and prompt() then finds the update dialog that is showing. The ignored version code in SpUtil is
 * set to -1 before and after each test.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start (check_version) against the stand-in's version record. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * A record for versionCode 3 with force set to true.
     */
    private static final String FORCED = "{\"android\":{\"version\":\"1.0.3\",\"versionCode\":3,\"updateTitle\":\"必须更新\","
            + "\"updateInfo\":\"旧版本已停用\",\"updateurl\":\"http://app.broadcast.example/download/app-1.0.3.apk\",\"force\":true}}";

    @Before
    @After
    public void forget() {
        // SpUtil is a static singleton: an ignored version outlives the test that stored it.
        SpUtil.getInstance().putIgnoredVersionCode(-1);
    }

    /** The update prompt shown last, or null. */
    private static PromptDialog prompt() {
        // The loop keeps overwriting found, so the last showing PromptDialog in the shown list
        // wins; dialogs already dismissed are skipped.
        PromptDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PromptDialog && dialog.isShowing()) {
                found = (PromptDialog) dialog;
            }
        }
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Starts the app and waits for the home page, by which time check_version has been answered. */
    private static Activity startHome() throws Exception {
        Activity home = Launch.startApp();
        // The text "看电视" appearing is taken as the sign that the home page is up.
        Launch.idleUntil(() -> Launch.texts(home).contains("看电视"));
        return home;
    }

    @Test
    public void newerVersionIsOfferedUntilTheUserSaysNotNow() throws Exception {
        startHome();
        PromptDialog dialog = prompt();
        assertEquals("发现新版本 1.0.1", text(dialog, R.id.dialog_prompt_title));
        assertEquals("修复已知问题，优化直播体验", text(dialog, R.id.dialog_prompt_content));
        dialog.findViewById(R.id.dialog_prompt_cancle).performClick();
        // "Not now" stores the offered versionCode, 2, as ignored.
        assertEquals(2, SpUtil.getInstance().getIgnoredVersionCode());

        startHome();
        // The second start finds the offered code equal to the ignored one and shows no prompt.
        assertNull(prompt());
    }

    /** A forced update has no "not now" and its OK opens the download; an equal version asks nothing. */
    @Test
    public void forcedUpdateAndEqualVersion() throws Exception {
        String before = Launch.seed("version", FORCED);
        try {
            // The ignored code equals the forced version's 3, yet the prompt still appears below,
            // so force overrides an ignored version.
            SpUtil.getInstance().putIgnoredVersionCode(3);
            Activity home = startHome();
            PromptDialog dialog = prompt();
            assertNotNull(dialog);
            assertEquals("必须更新", text(dialog, R.id.dialog_prompt_title));
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_prompt_cancle).getVisibility());
            dialog.findViewById(R.id.dialog_prompt_ok).performClick();
            // OK starts an ACTION_VIEW intent whose data is the record's updateurl.
            Intent download = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://app.broadcast.example/download/app-1.0.3.apk", download.getDataString());

            PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
            // With the installed versionCode raised to 3, equal to the offered one, the next start
            // asks nothing.
            app.versionCode = 3;
            startHome();
            assertNull(prompt());
        } finally {
            // The previous record is restored in finally, so later tests see the default version
            // record even after a failure.
            Launch.seed("version", before);
        }
    }
}
