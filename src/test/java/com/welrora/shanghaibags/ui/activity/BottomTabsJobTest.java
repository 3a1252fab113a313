/*
 * Taps the five bottom tabs of MainActivity and checks that each tap shows only its own fragment,
 * puts its icon on the pressed drawable and colors its label blue, while the other four stay
 * unmarked. The five arrays run in parallel: tab i goes with icon i, label i, pressed drawable i
 * and fragment class i. Afterwards, tapping home again must reset the home page's column pager to
 * its first column.
 */
package com.welrora.shanghaibags.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.ui.fragment.GovernmentFragment;
import com.welrora.shanghaibags.ui.fragment.MeFragment;
import com.welrora.shanghaibags.ui.fragment.MediaFragment;
import com.welrora.shanghaibags.ui.fragment.PudongFragment;
import com.welrora.shanghaibags.ui.fragment.ServiceFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs: government, services, home, media, me. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabsJobTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * The order must match across all five arrays: index 0 is the government tab and index 2 the
     * home tab.
     */
    private static final int[] TABS = {R.id.ll_broke_news, R.id.ll_navigation, R.id.ll_home, R.id.ll_market, R.id.rl_me};
    private static final int[] ICONS = {R.id.img_broke_news, R.id.img_navigation, R.id.img_home, R.id.img_market, R.id.img_me};
    private static final int[] LABELS = {R.id.text_broke_news, R.id.text_navigation, R.id.text_home, R.id.text_market, R.id.text_me};
    private static final int[] PRESSED = {R.drawable.government_press, R.drawable.service_press, R.drawable.home_press,
            R.drawable.media_press, R.drawable.mine_press};
    private static final Class<?>[] PAGES = {GovernmentFragment.class, ServiceFragment.class, PudongFragment.class,
            MediaFragment.class, MeFragment.class};

    /**
     * Returns the first fragment of the type in the manager, or null if that tab has not been
     * created yet. The test treats null as not shown.
     */
    private static Fragment page(MainActivity home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static void tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // Idling the main looper runs the click's posted work, so the fragment switch has taken
        // effect before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsPageMarkedAndHomeGoesBackToTheFirstColumn() throws Exception {
        MainActivity home = (MainActivity) Launch.startApp();
        int blue = home.getResources().getColor(R.color.blue);
        // Looked up in the bar: the service grid's cells reuse the ids img_navigation and text_navigation.
        View bar = home.findViewById(R.id.ll_bottom);
        // Home (index 2) is tapped last, so the loop leaves the home page showing for the column
        // check below.
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            tap(home, TABS[tab]);
            for (int i = 0; i < TABS.length; i++) {
                Fragment page = page(home, PAGES[i]);
                // Only the tapped tab's fragment may exist and be visible. For example, with tab
                // 3, fragment 3 must be shown and fragments 0, 1, 2 and 4 must be hidden or
                // absent.
                assertEquals(i == tab, page != null && !page.isHidden());
                ImageView icon = bar.findViewById(ICONS[i]);
                // getCreatedFromResId tells which drawable resource the icon was built from, so
                // only the tapped icon may match its pressed drawable.
                assertEquals(i == tab, shadowOf(icon.getDrawable()).getCreatedFromResId() == PRESSED[i]);
                assertEquals(i == tab, ((TextView) bar.findViewById(LABELS[i])).getCurrentTextColor() == blue);
            }
        }

        // The home columns load asynchronously; waiting for the text 直播 means the pager has pages
        // before item 3 is chosen.
        Launch.idleUntil(() -> Launch.texts(home).contains("直播"));
        ViewPager columns = page(home, PudongFragment.class).getView().findViewById(R.id.viewpager);
        columns.setCurrentItem(3);
        // Tapping the home tab while it is already shown must move the columns pager from 3 back
        // to 0.
        tap(home, R.id.ll_home);
        assertEquals(0, columns.getCurrentItem());
    }
}
