/*
 * Robolectric job tests for the points, feedback and about screens. The first test opens points
 * from the drawer while logged out, is sent to login, and after logging in reaches the points page
 * with its total and earning rules. The second test opens about from the me tab and closes it. It
 * then walks feedback through the both-empty and opinion-empty toasts to a successful submit,
 * checking the character counter on the way. The third test fills the opinion to its 300-character
 * limit, checks the warning for one more character, and checks the phone-format rejection.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.welrora.shanghaibags.ui.activity.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: points (drawer), feedback and about (me tab). */
@RunWith(RobolectricTestRunner.class)
public class MagicBeanFeedbackAboutJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void pointsFromDrawerAskForLoginThenShowTotalAndRules() throws Exception {
        Activity main = Launch.startApp();
        // While no user is logged in, the drawer's points entry opens LoginActivity instead of the
        // points page.
        click(main, R.id.rl_slide_magic_bean);
        Activity login = Launch.next(main);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.edit_phone_number, "13800000002");
        type(login, R.id.edit_password, "654321");
        tapForToast(login, R.id.btn_commit, str(R.string.login_succeed));

        // The same entry, tapped again after login, now opens the points page.
        click(main, R.id.rl_slide_magic_bean);
        Activity beans = Launch.next(main);
        // The total comes in after the page opens, so the test waits for it before reading the
        // rule rows.
        Launch.idleUntil(() -> Launch.texts(beans).contains("35"));
        assertTrue(Launch.texts(beans).containsAll(Arrays.asList("每日登录", "+5", "每日 1 次", "分享新闻", "+3")));
    }

    @Test
    public void feedbackAndAboutFromMeTab() throws Exception {
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.rl_about_app);
        Activity about = Launch.next(main);
        // The about screen's first two texts are its title and then its brief, in that order.
        assertEquals(Arrays.asList(str(R.string.about), str(R.string.about_brief)), Launch.texts(about).subList(0, 2));
        click(about, R.id.img_back);
        // The back arrow finishes the about screen, returning to the main screen for the feedback
        // step.
        assertTrue(about.isFinishing());

        click(main, R.id.rl_feedback);
        Activity feedback = Launch.next(main);
        // With both fields empty, commit is refused with its own both-empty message.
        tapForToast(feedback, R.id.rl_btn_commit, str(R.string.feedback_both_empty));
        // Each field gets focus before it is edited, as a user moving between fields would give
        // it.
        feedback.findViewById(R.id.edit_phone_number).requestFocus();
        type(feedback, R.id.edit_phone_number, "13800000009");
        feedback.findViewById(R.id.edit_opinion).requestFocus();
        assertEquals("", text(feedback, R.id.edit_opinion));
        // The counter reads typed/limit, so an empty opinion gives 0/300 and commit is refused
        // with the opinion-empty message.
        assertEquals("0/300", text(feedback, R.id.tv_text_count));
        tapForToast(feedback, R.id.rl_btn_commit, str(R.string.feedback_opinion_empty));

        ((EditText) feedback.findViewById(R.id.edit_opinion)).getText().append("直播很流畅");
        // Appending five characters moves the counter from 0/300 to 5/300, so it counts
        // characters, not bytes.
        assertEquals("5/300", text(feedback, R.id.tv_text_count));
        tapForToast(feedback, R.id.rl_btn_commit, str(R.string.feedback_commit_success));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackChecksThePhoneAndWarnsPastThreeHundredCharacters() throws Exception {
        Activity feedback = Launch.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        feedback.findViewById(R.id.edit_phone_number).requestFocus();
        type(feedback, R.id.edit_phone_number, "12345");
        feedback.findViewById(R.id.edit_opinion).requestFocus();
        EditText opinion = feedback.findViewById(R.id.edit_opinion);
        // 300 characters exactly fill the opinion's limit.
        char[] many = new char[300];
        Arrays.fill(many, '好');
        // Waiting out the toast gap first means the limit warning below is not dropped for
        // following an earlier toast too closely.
        Launch.toastGap();
        opinion.getText().append(new String(many));
        // The looper is run so that the counter's update is applied before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("300/300", text(feedback, R.id.tv_text_count));
        // At exactly 300 the counter reads 300/300 and no warning has been shown; only the 301st
        // character triggers it.
        assertEquals(null, toast());
        opinion.getText().append("!");
        assertEquals(str(R.string.feedback_opinion_limit), toast());

        // "12345" is not a valid phone, so commit is refused with the phone-format message and the
        // screen stays open.
        tapForToast(feedback, R.id.rl_btn_commit, str(R.string.feedback_phone_format_error));
        assertFalse(feedback.isFinishing());
    }
}
