/*
 * Drives the media tab under Robolectric: Tabs.open starts the app and taps the tab, Tabs.list
 * waits for a channel page's rows, and rows are then tapped while the test reads the intent or
 * activity each tap starts. Tabs.page finds pages anywhere in the fragment tree, child managers
 * included. The asserted texts and ids fix the data the test expects: two channel tabs, a channel
 * whose row opens a web page, and a channel whose row opens a list of articles.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The media tab: channel tabs (affairs_mediatype), a channel's grid (affairs_media), its list and articles. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void channelOpensItsListAndAnArticle() throws Exception {
        FragmentActivity home = Tabs.open(R.id.ll_market);
        // Waits until the MedaiSonFragment whose "id" argument is "1" has at least two rows, so
        // the tap on row 1 below has a row to hit.
        RecyclerView tv = Tabs.list(home, MedaiSonFragment.class, "1", 2);
        // A null id makes Tabs.page return the first MediaFragment it meets, searching nested
        // managers too.
        TabLayout tabs = Tabs.page(home, MediaFragment.class, null).getView().findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("电视", tabs.getTabAt(0).getText().toString());
        assertEquals("微信", tabs.getTabAt(1).getText().toString());

        // A channel without a list of its own opens its page.
        Tabs.tapRow(tv, 1);
        // Tabs.started fails if no intent was recorded, so this also proves the tap started
        // something.
        Intent page = Tabs.started(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://media.broadcast.example/health", page.getStringExtra("key_url"));

        // Selecting the second tab must move the pager to the same index, 1.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) Tabs.page(home, MediaFragment.class, null).getView().findViewById(R.id.viewPager)).getCurrentItem());
        // Only one row is needed here, and row 0 of channel "2" starts a list activity rather than
        // a web page.
        Tabs.tapRow(Tabs.list(home, MedaiSonFragment.class, "2", 1), 0);
        Activity list = Launch.next(home);
        assertTrue(list instanceof MediaListActivity);
        // The list fills after it is shown, so the test waits on its visible texts instead of
        // asserting at once.
        Launch.idleUntil(() -> Launch.texts(list).contains("公众号：周末去哪儿"));

        // Row 1 of the list activity's recycler view opens the article, which must show the same
        // account text.
        Tabs.tapRow(list.findViewById(R.id.recycler_view), 1);
        Activity article = Launch.next(list);
        assertTrue(article instanceof NewNewsContentActivity);
        Launch.idleUntil(() -> Launch.texts(article).contains("公众号：周末去哪儿"));
    }
}
