/*
 * Robolectric tests for the subscription grid. Each test starts the grid either from the drawer or
 * by starting SubscribeActivity directly. The test reads the grid through subscribed(), which
 * reports the columns whose badge shows the subscribed drawable. A tap on a cell is checked by
 * waiting for its toast or for the activity it opens. The shared reset() from AccountSteps runs on
 * both sides of every test.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the subscription grid (drawer): what the user follows, and a tap that changes it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // reset runs before each test and again after it, so whatever it clears is cleared
        // whichever order the tests run in.
        reset();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** The columns whose cell shows the subscribed badge, in grid order, once the grid has loaded. */
    static List<String> subscribed(Activity screen) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Waits for the first cell; without this the loop below could see zero children and return
        // an empty list, and the nothing-subscribed assertions would pass before the grid had
        // loaded.
        Launch.idleUntil(() -> grid.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        // Walks only the laid-out children, not the adapter's items, so a column scrolled out of
        // view is never reported.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            ImageView badge = cell.findViewById(R.id.img_subscribed);
            // The shadow records which resource a drawable was built from; a cell counts as
            // subscribed only when that is ic_already_subscribed, so any other badge image counts
            // as not subscribed.
            if (shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_already_subscribed) {
                names.add(columnName(cell));
            }
        }
        return names;
    }

    static String columnName(View cell) {
        return ((TextView) cell.findViewById(R.id.text_navigation)).getText().toString();
    }

    static View cell(Activity screen, String name) {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Like subscribed(), this sees only attached children, and it does not wait for them;
        // callers load the grid first.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (columnName(grid.getChildAt(i)).equals(name)) {
                return grid.getChildAt(i);
            }
        }
        // A missing column ends the test as an assertion failure naming the column that was
        // wanted.
        throw new AssertionError("no column " + name);
    }

    @Test
    public void drawerGridShowsFollowedColumnsAndATapChangesThem() throws Exception {
        // A freshly registered phone has followed nothing yet, which the empty list asserted below
        // relies on.
        register(newPhone(), "订阅者", "pw0001");
        Activity main = Launch.startApp();
        click(main, R.id.ll_left_subscribe);
        Activity grid = Launch.next(main);
        assertEquals(new ArrayList<String>(), subscribed(grid));
        assertTrue(Launch.texts(grid).containsAll(Arrays.asList("要闻", "专题", "栏目", "活动", "直播")));

        Launch.toastGap();
        cell(grid, "专题").performClick();
        // The subscription is answered asynchronously, so the badge is checked only after the
        // success toast has appeared.
        Launch.idleUntil(() -> str(R.string.subscribe_sub_success).equals(toast()));
        assertEquals(Arrays.asList("专题"), subscribed(grid));

        // The server keeps it: the grid opened again shows it, and a tap there takes it back.
        Activity again = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class));
        assertEquals(Arrays.asList("专题"), subscribed(again));
        Launch.toastGap();
        cell(again, "专题").performClick();
        Launch.idleUntil(() -> str(R.string.subscribe_unsub_success).equals(toast()));
        assertEquals(new ArrayList<String>(), subscribed(again));
    }

    @Test
    public void aTapWhenLoggedOutOpensLoginAndChangesNothing() throws Exception {
        // No account is registered after reset, so the grid is opened while logged out.
        Activity grid = Launch.start(new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class));
        assertEquals(new ArrayList<String>(), subscribed(grid));
        cell(grid, "要闻").performClick();
        // The tap starts LoginActivity; getNextStartedActivity also removes that intent from the
        // shadow's queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new ArrayList<String>(), subscribed(grid));
    }

    /** Logging in from the grid reloads its columns; until they come, the grid keeps no cell of the old list. */
    @Test
    public void loginFromTheGridEmptiesItUntilTheColumnsReload() throws Exception {
        Activity main = Launch.startApp();
        click(main, R.id.ll_left_subscribe);
        Activity grid = Launch.next(main);
        // The result is discarded; the call only waits until the grid has cells before one is
        // tapped.
        subscribed(grid);
        cell(grid, "要闻").performClick();
        Activity login = Launch.next(grid);
        type(login, R.id.edit_phone_number, "13800000002");
        type(login, R.id.edit_password, "654321");
        login.findViewById(R.id.btn_commit).performClick();
        // The network drops while the login answers, so the grid's reload waits for a retry.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info the app sees no connection; the original is kept in network
        // so it can be restored further down.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ReadingSteps.until(login::isFinishing);
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        // After login the grid has dropped every old cell even though the reload has not arrived.
        assertEquals(0, cells.getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(grid, R.id.ll_retry);
        subscribed(grid);
        // After the retry, the laid-out cell count matches the adapter's item count.
        assertEquals(cells.getAdapter().getItemCount(), cells.getChildCount());
    }
}
