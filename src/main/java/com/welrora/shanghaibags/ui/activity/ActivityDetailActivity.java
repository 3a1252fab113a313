/*
 * Shows one activity's details for the id passed in the launch intent. initData sets up the views
 * and the web view and calls getData; the response is stored in detailBean and drawn by updateUI.
 * For a not-started or in-progress activity, updateUI starts a one-second Timer that advances the
 * server-supplied time field until it reaches startTime or endTime, then switches to the next
 * state and refetches the participant list. The body is drawn by a bundled HTML page that reads
 * its text through the News bridge, and bridge calls and image injection go through handlerNews.
 * Joining and sharing need the login fields read from SpUtil, and coming back from the login
 * screen refreshes the join button.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.ActivityDetailBean;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetActivityDetailEntity;
import com.welrora.shanghaibags.network.apiEntity.JoinActivityEntity;
import com.welrora.shanghaibags.ui.adapter.ActivityDetailAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.TimeUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 活动详情页
 */

public class ActivityDetailActivity extends BaseActivity {
    private static final String TAG = "ActivityDetailActivity";

    /**
     * Intent extra key for the activity id; initData reads it and every request sends it.
     */
    public static final String ACTIVITY_ID = "activity_id";
    /**
     * Request code for the login screen; onActivityResult refetches the join state for any result
     * carrying this code.
     */
    public static final int REQUEST_CODE = 15;
    //已报过名
    public static final String HAVE_TAKE_PART_IN = "您已报过名！";

    /**
     * Value of getIsJoin meaning the current user has already joined; the join button is then
     * greyed and made unclickable.
     */
    private static final int IS_JOIN = 1;//已参与

    /**
     * Values of getType that select which state updateUI draws.
     */
    private static final int TYPE_NOT_START = 1;//未开始
    private static final int TYPE_IN_PROGRESS = 2;//进行中
    private static final int TYPE_FINISH = 3;//结束

    /**
     * Message codes for handlerNews: SHOW_IMAGE puts one image into the page, OPEN_IMAGE_PAGE
     * opens the image pager at msg.arg1, and OPEN_LINK opens the link stored in the message
     * bundle.
     */
    private final int SHOW_IMAGE = 1;
    private final int OPEN_IMAGE_PAGE = 2;
    private final int OPEN_LINK = 3;

    /**
     * Bundle keys that carry a SHOW_IMAGE message's index and url.
     */
    private final String KEY_IMAGE_POSITION = "key_image_position";
    private final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    @BindView(R.id.text_activity_finish)
    TextView textActivityFinish;
    @BindView(R.id.text_time_countdown)
    TextView textTimeCountdown;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.text_detail_title)
    TextView textDetailTitle;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_detail)
    ImageView imgDetail;
    @BindView(R.id.img_arrow_down)
    ImageView imgArrowDown;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.text_get_ticket)
    TextView textGetTicket;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_retry)
    ImageView imgRetry;

    private List<ActivityDetailBean.JoinMemberBean> avatarList;//已参与活动的用户的头像
    /**
     * The list the avatar adapter displays: the first six entries of avatarList when collapsed, or
     * all of them when expanded; it is refilled in place, never replaced.
     */
    private List<ActivityDetailBean.JoinMemberBean> sixAvatarList;
    /**
     * Image urls parsed from the activity's HTML text; a list index is both the slot passed to the
     * page's showImage and the start page of the image pager.
     */
    private List<String> images;
    private ActivityDetailAdapter adapter;
    private ActivityDetailBean detailBean;
    private GetActivityDetailEntity getActivityDetailEntity;
    private JoinActivityEntity joinActivityEntity;//参与活动
    private Subscription detailSubscription;
    private Subscription membersSubscription;
    private Subscription joinSubscription;
    private Subscription refreshSubscription;
    private String id;
    private TimerTask timerTask;
    /**
     * Current time in milliseconds as reported by the server, advanced by 1000 on each timer tick,
     * so the countdown follows the server clock rather than the device clock.
     */
    private long time;
    /**
     * Start and end of the activity in milliseconds, converted from the server's seconds in
     * updateUI.
     */
    private long startTime;
    private long endTime;
    private Timer timer;

    /**
     * True while the collapsed first-six view is shown and the arrow points down.
     */
    private boolean arrowDown = true;
    /**
     * Stays -1 until the first detail response arrives.
     */
    private int type = -1;

    /**
     * Starts this screen with the id as an extra; the custom transition is applied only when the
     * context is an Activity, because overridePendingTransition exists only there.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(ACTIVITY_ID, id);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initData() {
        // Loads a custom font bundled in assets for the title bar text.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.activity_detail_activity_title));
        setOpenFlingClose(true);

        ViewGroup.LayoutParams lp = imgTop.getLayoutParams();
        // Gives the header image a 16:9 shape; for example, a 1080 px wide screen gives 1080 * 9 /
        // 16 = 607 px after integer division.
        lp.height = ScreenUtil.width(this).px * 9 / 16;
        imgTop.setLayoutParams(lp);

        // Can be null if the screen is launched without the extra.
        id = getIntent().getStringExtra(ACTIVITY_ID);
        avatarList = new ArrayList<>();
        sixAvatarList = new ArrayList<>();
        images = new ArrayList<>();

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // When offline, cached content is used even if it is stale; when online, the normal cache
        // rules apply.
        if (NetWorkUtil.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once the page reports 100%, it waits one second, then sends one SHOW_IMAGE
                // message per extracted image so the page script can fill each slot; loading is
                // hidden either way.
                if (newProgress == 100) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null detailBean means no response has arrived yet, so there is
                            // nothing to inject.
                            if (detailBean != null) {
                                if (!ListUtil.isEmpty(images)) {
                                    for (int i = 0; i < images.size(); i++) {
                                        Message msg = new Message();
                                        msg.what = SHOW_IMAGE;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(KEY_IMAGE_POSITION, i);
                                        bundle.putString(KEY_IMAGE_URL, images.get(i));
                                        msg.setData(bundle);
                                        handlerNews.sendMessage(msg);
                                    }
                                }
                            }
                            hideLoading();
                        }
                    }, 1000);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every url stops the web view from navigating by itself; only
                // http urls that match a known page open an in-app screen, and anything else is
                // ignored.
                if (url.startsWith("http")) {
                    /**
                     * 活动报名
                     */
                    if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
                        // Sign-up pages open in the link screen with no share info.
                        OutLinkActivity.launch(ActivityDetailActivity.this, url, null);
                    } else if (url.contains("welfareShare.php")) {
                        Debug.d(TAG, "welfareShare id=" + PatternUtil.getId(url));
                        WelfareDetailActivity.launch(ActivityDetailActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("pcActivity.php")) {
                        Debug.d(TAG, "pcActivity id=" + PatternUtil.getId(url));
                        // A link to another activity opens a new instance of this screen, with the
                        // id parsed out of the url.
                        ActivityDetailActivity.launch(ActivityDetailActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("newsShare.php")) {
                        NewsContentActivity.launch(ActivityDetailActivity.this, PatternUtil.getId(url));
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides loading two seconds after the page finishes, as a second path besides the
                // progress callback.
                handlerNews.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 2000);
            }
        });


        // Offline, no request is made; the retry layout is shown, and clicking it runs getData
        // once a connection exists.
        if (NetWorkUtil.isConnected()) {
            getData();
        } else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        // The join button's clickable state is set by updateUI, changeToInProgress, takePartIn and
        // onActivityResult.
        textGetTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtil.isConnected()) {
                    takePartIn();
                } else {
                    ToastUtil.Infotoast(ActivityDetailActivity.this,
                            getString(R.string.not_network));
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtil.isConnected()) {
                    getData();
                } else {
                    ToastUtil.Infotoast(ActivityDetailActivity.this,
                            getString(R.string.not_network));
                }
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing waits until details with share info have loaded, because getSharedObject
                // reads detailBean.
                if (detailBean != null && detailBean.getShareInfo() != null) {
                    share();
                }
            }
        });

        imgArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrowDown) {
                    // With fewer than six participants there is nothing hidden, so expanding does
                    // nothing; processJoinMembers shows the arrow only for more than six.
                    if (avatarList.size() < 6) return;
                    sixAvatarList.clear();
                    sixAvatarList.addAll(avatarList);
                    arrowDown = false;
                    imgArrowDown.setImageResource(R.drawable.ic_arrow_up);
                    showJoinAvatar();
                } else {
                    // Collapses back to the first six entries of avatarList; since the adapter
                    // holds sixAvatarList itself, showJoinAvatar only needs to notify it.
                    sixAvatarList.clear();
                    for (int i = 0; i < 6; i++) {
                        sixAvatarList.add(avatarList.get(i));
                        arrowDown = true;
                        imgArrowDown.setImageResource(R.drawable.ic_arrow_down);
                        showJoinAvatar();
                    }
                }
            }
        });
    }


    /**
     * Hides the retry layout, shows loading and requests the detail on the io scheduler, with
     * results delivered on the main thread. The flatMap through NetWork.flatResponse yields the
     * bean that the success handler stores and draws. On failure, the retry layout comes back and
     * the error message is shown.
     */
    private void getData() {
        rlRetry.setVisibility(View.GONE);
        showLoading();
        // The request entity is created lazily and shared with getJoinMembers and
        // onActivityResult.
        if (getActivityDetailEntity == null) {
            getActivityDetailEntity = new GetActivityDetailEntity();
        }
        // Kept so onDestroy can unsubscribe if the screen closes before the reply arrives.
        detailSubscription = NetWork.getApi().getActivityDetail(getActivityDetailEntity.getParams(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<ActivityDetailBean>, Observable<ActivityDetailBean>>() {
                    @Override
                    public Observable<ActivityDetailBean> call(HttpResult<ActivityDetailBean> response) {
                        return NetWork.flatResponse(response);
                    }
                })
                .subscribe(new Action1<ActivityDetailBean>() {
                    @Override
                    public void call(final ActivityDetailBean response) {
                        hideLoading();
                        detailBean = response;
                        updateUI();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        rlRetry.setVisibility(View.VISIBLE);
                        Debug.e(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(ActivityDetailActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * Fills the header, picks the state from the type, draws the join count and avatars, and
     * finally loads the HTML page that will call back into News for the body text.
     */
    private void updateUI() {
        //活动内容中的图片
        images.clear();
        // Replaces the list with urls parsed from the HTML text.
        images = ImageUtil.getImgStr(detailBean.getNewsText());
        ImageUtil.load(this, imgTop, detailBean.getTitlePic());
        textDetailTitle.setText(detailBean.getTitle());
        textAddress.setText(detailBean.getAddress());

        type = detailBean.getType();
        // Server times are in seconds; the L suffix makes each product a long even if the getter
        // returns an int. For example, 1500000000 s becomes 1500000000000 ms.
        startTime = detailBean.getStartTime() * 1000L;
        endTime = detailBean.getEndTime() * 1000L;
        // The server's current time is the countdown's starting point, so it does not depend on
        // the device clock.
        time = detailBean.getTime() * 1000L;
        String timeRange = TimeUtil.dateToString(new Date(startTime), "yyyy年MM月dd日HH:mm") + " - " + TimeUtil.dateToString(new Date(endTime), "yyyy年MM月dd日HH:mm");
        textTime.setText(timeRange);
        // Not started: counts down to startTime.
        if (type == TYPE_NOT_START) {//活动未开始
            textActivityFinish.setText(getString(R.string.activity_detail_activity_start));
            textTimeCountdown.setText(TimeUtil.getCountdownTime(this.time, startTime));
            // A TimerTask runs on the Timer's own thread, so each tick posts to the UI thread,
            // where time is advanced and the text updated; the time field and the views are
            // therefore touched only on the UI thread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time += 1000;
                            // The first tick fires with no delay. For example, with time three
                            // seconds before startTime, the ticks at 0 s and 1 s show two seconds
                            // and one second left, and the tick at 2 s makes time equal startTime
                            // and switches state.
                            if (time < startTime) {
                                textTimeCountdown.setText(TimeUtil.getCountdownTime(time, startTime));
                            } else {
                                // The old timer is cancelled before switching; changeToInProgress
                                // creates a new Timer because a cancelled one cannot schedule
                                // again.
                                if (timer != null) {
                                    timer.cancel();
                                }

                                changeToInProgress();
                            }
                        }
                    });
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
        } else if (type == TYPE_IN_PROGRESS) {//活动进行中
            // In progress: the join button is shown, greyed if the user has already joined.
            textActivityFinish.setText(getString(R.string.activity_detail_activity_finish));
            textGetTicket.setVisibility(View.VISIBLE);
            if (detailBean.getIsJoin() == IS_JOIN) {
                textGetTicket.setClickable(false);
                textGetTicket.setText(getString(R.string.activity_detail_have_join));
                textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
            } else {
                textGetTicket.setClickable(true);
                textGetTicket.setText(getString(R.string.activity_detail_get_ticket));
                textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
            }
            textTimeCountdown.setText(TimeUtil.getCountdownTime(this.time, endTime));
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time += 1000;
                            if (time < endTime) {
                                textTimeCountdown.setText(TimeUtil.getCountdownTime(time, endTime));
                            } else {
                                if (timer != null) {
                                    timer.cancel();
                                }

                                changeToFinish();
                            }
                        }
                    });
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
        } else if (detailBean.getType() == TYPE_FINISH) {//活动结束
            // Finished: the countdown is hidden and no timer is started.
            textActivityFinish.setText(getString(R.string.activity_detail_activity_have_finish));
            textTimeCountdown.setVisibility(View.GONE);
        }

        String joinCount = String.valueOf(detailBean.getJoinNums());
        String number = "已报名" + joinCount + "人";
        SpannableString spannable1 = new SpannableString(number);
        // Colours only the count digits, which start after the three-character prefix; for
        // example, 25 joined gives "已报名25人", and the span runs from 3 to 5 over "25".
        spannable1.setSpan(new ForegroundColorSpan(0xffff612f), 3, 3 + joinCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textNumber.setText(spannable1);

        processJoinMembers(detailBean.getJoinMembers());
        // Bundled page whose script pulls the body through news.getContent and calls openImage,
        // openLink and appalert back.
        webView.loadUrl("file:///android_asset/news.html");
        // Registers the bridge under the JavaScript name "news".
        webView.addJavascriptInterface(new News(), "news");
    }


    /**
     * 活动结束
     */
    private void changeToFinish() {
        // Hides the countdown and the join button, and refetches participants since the list may
        // have changed while the page was open.
        textActivityFinish.setText(getString(R.string.activity_detail_activity_have_finish));
        textTimeCountdown.setVisibility(View.GONE);
        textGetTicket.setVisibility(View.GONE);
        getJoinMembers();
    }

    /**
     * 活动进行中
     */
    private void changeToInProgress() {
        // Same drawing as the in-progress branch of updateUI, plus a participant refetch; time
        // continues from startTime toward endTime.
        textActivityFinish.setText(getString(R.string.activity_detail_activity_finish));
        textGetTicket.setVisibility(View.VISIBLE);
        if (detailBean.getIsJoin() == IS_JOIN) {
            textGetTicket.setClickable(false);
            textGetTicket.setText(getString(R.string.activity_detail_have_join));
            textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
        } else {
            textGetTicket.setClickable(true);
            textGetTicket.setText(getString(R.string.activity_detail_get_ticket));
            textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
        }
        textTimeCountdown.setText(TimeUtil.getCountdownTime(this.time, endTime));
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time += 1000;
                        if (time < endTime) {
                            textTimeCountdown.setText(TimeUtil.getCountdownTime(time, endTime));
                        } else {
                            if (timer != null) {
                                timer.cancel();
                            }

                            changeToFinish();
                        }
                    }
                });
            }
        };
        // A new Timer is needed because the one that reached startTime was cancelled.
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);

        getJoinMembers();
    }

    /**
     * 更新已参与活动的成员
     */
    private void getJoinMembers() {
        // Reuses the detail request but applies only the participant list; errors are shown as a
        // message without the retry layout.
        if (getActivityDetailEntity == null) {
            getActivityDetailEntity = new GetActivityDetailEntity();
        }
        membersSubscription = NetWork.getApi().getActivityDetail(getActivityDetailEntity.getParams(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<ActivityDetailBean>, Observable<ActivityDetailBean>>() {
                    @Override
                    public Observable<ActivityDetailBean> call(HttpResult<ActivityDetailBean> response) {
                        return NetWork.flatResponse(response);
                    }
                })
                .subscribe(new Action1<ActivityDetailBean>() {
                    @Override
                    public void call(final ActivityDetailBean response) {
                        processJoinMembers(response.getJoinMembers());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.e(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(ActivityDetailActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * A null or empty list hides the grid and leaves the previous lists untouched. Otherwise both
     * lists are rebuilt: 8 members makes the arrow visible and shows six, while 4 members are all
     * shown.
     */
    private void processJoinMembers(List<ActivityDetailBean.JoinMemberBean> joinMembers) {
        if (ListUtil.isEmpty(joinMembers)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            avatarList.clear();
            sixAvatarList.clear();
            avatarList.addAll(joinMembers);
            if (avatarList.size() > 6) {
                imgArrowDown.setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    sixAvatarList.add(avatarList.get(i));
                }
            } else {
                sixAvatarList.addAll(avatarList);
            }
            showJoinAvatar();
        }
    }

    /**
     * The adapter is created once over sixAvatarList in a six-column grid, so the collapsed view
     * is one row; later calls only notify it after the list is changed in place.
     */
    private void showJoinAvatar() {
        if (adapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            adapter = new ActivityDetailAdapter(this, sixAvatarList);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * When logged in, posts the join request; result code 1 greys the button. Any other code shows
     * the server message, and the button is also greyed when that message equals
     * HAVE_TAKE_PART_IN. When not logged in, the login screen opens for a result.
     */
    private void takePartIn() {
        if (haveLogin()) {
            showLoading();

            if (joinActivityEntity == null) {
                joinActivityEntity = new JoinActivityEntity();
            }

            joinSubscription = NetWork.getApi().joinActivity(joinActivityEntity.getParams(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HttpResult<Object>>() {
                        @Override
                        public void call(HttpResult<Object> objectHttpResult) {
                            hideLoading();
                            if (objectHttpResult.getResultCode() == 1) {
                                ToastUtil.Infotoast(ActivityDetailActivity.this,
                                        getString(R.string.activity_detail_get_ticket_success));
                                textGetTicket.setClickable(false);
                                textGetTicket.setText(getString(R.string.activity_detail_have_join));
                                textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
                            } else {
                                ToastUtil.Infotoast(ActivityDetailActivity.this, objectHttpResult.getResultMessage());
                                if (HAVE_TAKE_PART_IN.equals(objectHttpResult.getResultMessage())) {
                                    textGetTicket.setClickable(false);
                                    textGetTicket.setText(getString(R.string.activity_detail_have_join));
                                    textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            ToastUtil.Infotoast(ActivityDetailActivity.this, throwable.getMessage());
                            Debug.e(TAG, throwable.getMessage());
                        }
                    });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private boolean haveLogin() {
        // Logged in means the user id is not -1 and both the name and the phone are non-empty.
        int userId = SpUtil.getInstance().getUserId();
        String userName = SpUtil.getInstance().getUserName();
        String phone = SpUtil.getInstance().getPhone();
        return !(userId == -1 || TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone));
    }


    /**
     * Sharing also needs a login; it uses the same request code, so coming back from login
     * refreshes the join button.
     */
    private void share() {
        if (haveLogin()) {
            openShare(imgShare);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }


    @Override
    protected SharedObject getSharedObject() {
        // Used by the base class when sharing; the share click only reaches this after checking
        // that detailBean and its share info exist.
        return detailBean.getShareInfo();
    }

    @Override
    protected String getPageName() {
        return getString(R.string.activity_detail_activity_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches the detail and updates only the join button, and only while the activity is in
        // progress; errors are only logged.
        if (requestCode == REQUEST_CODE) {
            if (getActivityDetailEntity == null) {
                getActivityDetailEntity = new GetActivityDetailEntity();
            }
            refreshSubscription = NetWork.getApi().getActivityDetail(getActivityDetailEntity.getParams(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<ActivityDetailBean>, Observable<ActivityDetailBean>>() {
                        @Override
                        public Observable<ActivityDetailBean> call(HttpResult<ActivityDetailBean> response) {
                            return NetWork.flatResponse(response);
                        }
                    })
                    .subscribe(new Action1<ActivityDetailBean>() {
                        @Override
                        public void call(final ActivityDetailBean response) {
                            if (response.getType() == TYPE_IN_PROGRESS) {
                                if (response.getIsJoin() == IS_JOIN) {
                                    textGetTicket.setClickable(false);
                                    textGetTicket.setText(getString(R.string.activity_detail_have_join));
                                    textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
                                } else {
                                    textGetTicket.setClickable(true);
                                    textGetTicket.setText(getString(R.string.activity_detail_get_ticket));
                                    textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.e(TAG, throwable.getMessage());
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the four requests so their callbacks do not touch views after destroy, and
        // cancels the timer so ticks stop.
        super.onDestroy();
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        if (membersSubscription != null && !membersSubscription.isUnsubscribed()) {
            membersSubscription.unsubscribe();
        }
        if (joinSubscription != null && !joinSubscription.isUnsubscribed()) {
            joinSubscription.unsubscribe();
        }
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity; bridge methods hand their work to it instead of using views directly.
     */
    private Handler handlerNews = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_IMAGE:
                    // Builds a script call such as javascript:showImage('a.jpg', 2) from the
                    // message's url and index.
                    webView.loadUrl("javascript:showImage('" + msg.getData().getString(KEY_IMAGE_URL) + "', "
                            + msg.getData().getInt(KEY_IMAGE_POSITION) + ")");
                    break;
                case OPEN_IMAGE_PAGE:
                    // Opens the image pager at the clicked index over all extracted images.
                    ImagePagerActivity.launch(ActivityDetailActivity.this, msg.arg1, (ArrayList<String>) images);
                    break;
                case OPEN_LINK:
                    String link = msg.getData().getString("link");
                    // Opens the external link screen with this activity's share info.
                    OutLinkActivity.launch(ActivityDetailActivity.this, link, detailBean.getShareInfo());
                    break;

            }
        }
    };

    public final class News {

        News() {
        }

        @JavascriptInterface
        public String getContent() {
            // Called by the page script after load; updateUI sets detailBean before it loads the
            // page.
            return detailBean.getNewsText();
        }

        @JavascriptInterface
        public void openImage(int position) {
            Debug.d(TAG, "openImage");
            Message msg = new Message();
            // The position is the image's index in images, carried in arg1.
            msg.arg1 = position;
            msg.what = OPEN_IMAGE_PAGE;
            handlerNews.sendMessage(msg);
        }

        /**
         * 点击文章详情中的链接，跳转到外链页面；站内新闻、福利、活动链接不处理
         */
        @JavascriptInterface
        public void openLink(String link) {
            Debug.d(TAG, "openLink");
            if (link.contains("newsShare.php")) {
                return;
            }

            if (link.contains("welfareShare.php")) {
                return;
            }

            if (link.contains("pcActivity.php")) {
                return;
            }

            // obtainMessage sets what to OPEN_LINK; the link travels in the bundle under the
            // "link" key that the handler reads.
            Message msg = handlerNews.obtainMessage(OPEN_LINK);
            Bundle bundle = new Bundle();
            bundle.putString("link", link);
            msg.setData(bundle);
            handlerNews.sendMessage(msg);
        }

        @JavascriptInterface
        public void appalert(String msg) {
            Debug.e(TAG, "appalert" + msg);
            // Shows the page script's alert text as a toast.
            ToastUtil.Infotoast(ActivityDetailActivity.this, msg);

        }

    }

}
