/*
 * Robolectric tests for the topic screen. TestServer is started before each test. One test opens a
 * topic from a home-page row, checks its articles' order and count, and checks that a tap on an
 * article opens NewsContentActivity. The other starts TopicActivity with column ids 8 and 99 to
 * reach the empty view and the retry view.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.welrora.shanghaibags.ui.activity.ListScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics (专题): a topic's banner and articles, each opening its target. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void aTopicFromTheHomePageOpensItsArticles() throws Exception {
        Activity home = Launch.startApp();
        // The home page loads asynchronously, so the row is looked for only once its text exists.
        waitFor(() -> viewWithText(home, "进博会特别报道") != null);
        tapRow(home, "进博会特别报道");
        Activity topic = Launch.next(home);
        waitFor(() -> Launch.texts(topic).contains("专题：进博会特别报道（一）"));
        List<String> texts = Launch.texts(topic);
        assertTrue(texts.containsAll(Arrays.asList("专题", "专题：进博会特别报道（二）", "已全部加载")));
        // Part two is listed before part one.
        assertTrue(texts.indexOf("专题：进博会特别报道（二）") < texts.indexOf("专题：进博会特别报道（一）"));
        // scrollToEnd returns the list, which holds 4 adapter items once it is scrolled to the
        // bottom.
        assertEquals(4, scrollToEnd(topic).getAdapter().getItemCount());

        tapRow(topic, "专题：进博会特别报道（二）");
        Intent opened = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), opened.getComponent().getClassName());
        // The article id travels as the string "602", not as a number.
        assertEquals("602", opened.getStringExtra("news_id"));
    }

    @Test
    public void anEmptyTopicSaysSoAndAnUnknownOneOffersARetry() throws Exception {
        // Column 8 answers with no articles and shows text_not_data, while column 99 fails and
        // shows rl_retry instead.
        Activity empty = Launch.start(new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("COLUMN_ID", "8"));
        waitFor(() -> empty.findViewById(R.id.text_not_data).getVisibility() == View.VISIBLE);

        Activity unknown = Launch.start(new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("COLUMN_ID", "99"));
        waitFor(() -> unknown.findViewById(R.id.rl_retry).getVisibility() == View.VISIBLE);
    }
}
