package com.welrora.shanghaibags;

import android.app.Activity;

import com.welrora.shanghaibags.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The start: the launcher's splash hands over to the home tab, which shows the stand-in's columns and banner. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void launcherOpensHomeWithColumnsAndBanner() throws Exception {
        Activity home = Launch.startApp();
        assertTrue(home instanceof MainActivity);
        Launch.idleUntil(() -> Launch.texts(home).stream().anyMatch(t -> t.startsWith("滨江步道全线贯通") && t.endsWith("1/2")));
        Launch.idleUntil(() -> Launch.texts(home).containsAll(java.util.Arrays.asList("要闻", "专题", "看电视")));
    }
}
