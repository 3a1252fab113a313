/*
 * Shows one welfare event, chosen by the id in the launch intent, and keeps the screen in step
 * with the event's phase. The detail response sets a phase type. Before the start and while it
 * runs, a one-second timer moves a server-based clock forward and redraws a countdown, then
 * switches phase at the boundary. A finished event loads and lists its winners. A web view renders
 * a bundled HTML page that reads the article through a JavaScript bridge, and bridge calls reach
 * the UI through one Handler. Claiming a ticket and sharing both need a stored login; the login
 * screen's return triggers a quiet refresh.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.WelfareDetailFinishEvent;
import com.welrora.shanghaibags.model.ForecastBean;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.model.WelfareWinner;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetWelfareDetailEntity;
import com.welrora.shanghaibags.network.apiEntity.GetWinnerListEntity;
import com.welrora.shanghaibags.network.apiEntity.SignWelfareEntity;
import com.welrora.shanghaibags.ui.adapter.WinnerListAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.RxBus;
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
 * 福利活动详情页
 */
public class WelfareDetailActivity extends BaseActivity {

    /**
     * Intent extra key. launch and initData use the same literal "id", so the three must stay
     * equal.
     */
    public static final String ID = "id";
    private static final String TAG = "ActivityDetailActivity";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_share)
    ImageView imgShare;

    @BindView(R.id.img_detail)
    ImageView imgDetail;
    @BindView(R.id.ll_winner)
    LinearLayout llWinner;
    @BindView(R.id.text_winner_list)
    TextView textWinnerList;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.text_no_winner)
    TextView textNoWinner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.img_retry)
    ImageView imgRetry;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;

    //活动开始前和进行中这一部分
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.img_top)
    ImageView imgTop;//活动图片
    @BindView(R.id.text_detail_title)
    TextView textDetailTitle;//活动标题
    @BindView(R.id.text_time)
    TextView textTime;//活动起止时间
    @BindView(R.id.text_address)
    TextView textAddress;//活动举办地点
    @BindView(R.id.text_time_countdown)
    TextView textTimeCountdown;//类型状态一时时间倒计时，状态二是距结束时间
    @BindView(R.id.text_get_ticket)
    TextView textGetTicket;//领取优惠券按钮
    @BindView(R.id.text_activity_finish)
    TextView textActivityFinish;// 活动还有不到
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    /**
     * Image URLs pulled from the article HTML. Positions in this list are the ones passed to the
     * page's showImage calls and to the image pager.
     */
    private List<String> images;
    /**
     * Request code for every login screen opened from here. onActivityResult refreshes on it
     * whatever the result code.
     */
    public static final int REQUEST_CODE = 14;
    /**
     * Value of getIssign() meaning the current user has already claimed the ticket.
     */
    public static final int SIGN = 1;
    private ForecastBean bean;
    private String id;

    /**
     * Server "now" in milliseconds, moved forward by 1000 on each timer tick. startTime and
     * endTime are also milliseconds, built from second values times 1000.
     */
    private long time;
    private long startTime;
    private long endTime;
    /**
     * Only the latest Timer is kept. A cancelled java.util.Timer cannot schedule again, so each
     * phase change builds a new one.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * The enter animation is applied only when the caller is an Activity, because a plain Context
     * has no pending transition to override.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, WelfareDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    private WinnerListAdapter winnerAdapter;
    private GetWinnerListEntity getWinnerListEntity;
    private GetWelfareDetailEntity getWelfareDetailEntity;
    private SignWelfareEntity signWelfareEntity;
    private Subscription detailSubscription;
    private Subscription winnerSubscription;
    private Subscription signSubscription;
    private Subscription refreshSubscription;

    /**
     * Last winner list received. The adapter is built from it the first time a non-empty list is
     * shown.
     */
    private List<WelfareWinner> winnerList;
    /**
     * Pixel offset the winner link scrolls to, recomputed on every click.
     */
    private int scrollHeight;


    //类型1为活动开始前，2为进行中，3为结束


    private static final int TYPE_NOT_START = 1;
    private static final int TYPE_IN_PROGRESS = 2;
    private static final int TYPE_FINISH = 3;

    /**
     * Current phase, taken from bean.getType(). It stays -1 until the first detail response
     * arrives, and changeToInProgress and changeToFinish move it forward.
     */
    private int type = -1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_welfare_detail;
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        // Custom font from the app assets, applied to the title bar text only.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getString(R.string.activity_detail_activity_title));
        setOpenFlingClose(true);
        id = getIntent().getStringExtra("id");

        ViewGroup.LayoutParams layoutParams = imgTop.getLayoutParams();
        // Keeps the top image at 16:9 of the screen width. A 1080 px wide screen gives 1080 * 9 /
        // 16 = 607 px after integer division.
        int height = ScreenUtil.width(this).px * 9 / 16;
        layoutParams.height = height;
        imgTop.setLayoutParams(layoutParams);
        images = new ArrayList<>();

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Online, the normal cache rules apply. Offline, cached content is used even if stale, and
        // the network is tried only on a cache miss.
        if (NetWorkUtil.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Once the page reports full progress, waits one second and then queues one
                // SHOW_IMAGE message per extracted URL, so the handler injects the images in list
                // order. Loading is hidden here even when there are no images.
                if (i == 100) {
                    WelfareDetailActivity.this.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bean != null && !ListUtil.isEmpty(images)) {
                                for (int j = 0; j < images.size(); j++) {
                                    Message message = new Message();
                                    message.what = SHOW_IMAGE;
                                    Bundle b = new Bundle();
                                    b.putInt(KEY_IMAGE_POSITION, j);
                                    b.putString(KEY_IMAGE_URL, images.get(j));
                                    message.setData(b);
                                    handlerNews.sendMessage(message);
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
                // Returning true for every URL stops the web view from navigating by itself. Only
                // http(s) links are routed, and the first matching marker wins. Join pages go to
                // the external-link screen. welfareShare reopens this activity with the id parsed
                // from the URL. pcActivity and newsShare open their own detail screens. Any other
                // URL is dropped.
                if (url.startsWith("http")) {
                    if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
                        OutLinkActivity.launch(WelfareDetailActivity.this, url, null);
                    } else if (url.contains("welfareShare.php")) {
                        Debug.d(TAG, "welfareShare id=" + PatternUtil.getId(url));
                        launch(WelfareDetailActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("pcActivity.php")) {
                        Debug.d(TAG, "pcActivity id=" + PatternUtil.getId(url));
                        ActivityDetailActivity.launch(WelfareDetailActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("newsShare.php")) {
                        NewsContentActivity.launch(WelfareDetailActivity.this, PatternUtil.getId(url));
                    }
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A second path that hides loading, two seconds after the page finishes. It does
                // not depend on the progress callback reaching 100.
                handlerNews.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 2000);
            }
        });
        // With no connection no request is made. The retry overlay lets the user run getData
        // later.
        if (NetWorkUtil.isConnected()) {
            getData();
        } else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        textGetTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claiming needs a connection. getTicket then checks the login as well.
                if (NetWorkUtil.isConnected()) {
                    getTicket();
                } else {
                    ToastUtil.Infotoast(WelfareDetailActivity.this, getString(R.string.not_network));
                }
            }
        });

        imgRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtil.isConnected()) {
                    getData();
                } else {
                    ToastUtil.Infotoast(WelfareDetailActivity.this, getString(R.string.not_network));
                }
            }
        });


        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing works only after the detail with its share info has loaded, because
                // getSharedObject reads it from bean.
                if (bean != null && bean.getShareInfo() != null) {
                    share();
                }
            }
        });

        textWinnerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scroll target is the combined height of the three sections above the winner
                // block, for example 400 + 200 + 1500 = 2100 px. It is measured on each click so
                // it follows the web view's current rendered height.
                scrollHeight = llDetail.getHeight() + rlFinish.getHeight() + webView.getHeight();

                Debug.d(TAG, "onClick: scrollHeight=" + scrollHeight);
                scrollView.scrollTo(0, scrollHeight);

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * subscribeOn runs the request on the io scheduler. observeOn moves the later steps, including
     * the flatMap through NetWork.flatResponse, to the main thread, so both callbacks can touch
     * views. On success the bean is stored and the UI rebuilt. On failure the retry overlay shows,
     * sharing is disabled and the error message appears as a toast.
     */
    private void getData() {
        showLoading();
        // The request entity is created lazily and reused across retries and the login refresh.
        if (getWelfareDetailEntity == null) {
            getWelfareDetailEntity = new GetWelfareDetailEntity();
        }
        detailSubscription = NetWork.getApi().getWelfareDetail(getWelfareDetailEntity.getParams(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<ForecastBean>, Observable<ForecastBean>>() {
                    @Override
                    public Observable<ForecastBean> call(HttpResult<ForecastBean> apiResult) {

                        return NetWork.flatResponse(apiResult);
                    }
                })
                .subscribe(new Action1<ForecastBean>() {
                    @Override
                    public void call(ForecastBean forecastBean) {
                        hideLoading();
                        rlRetry.setVisibility(View.GONE);
                        bean = forecastBean;
                        updateUI();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        rlRetry.setVisibility(View.VISIBLE);
                        imgShare.setClickable(false);
                        ToastUtil.Infotoast(WelfareDetailActivity.this, throwable.getMessage());
                        Debug.e(TAG, "getWelfareDetail error:" + throwable.getMessage());
                    }
                });

    }

    private void updateUI() {
        // Images are extracted first so the web view's progress callback finds the list for this
        // bean.
        images.clear();
        images = ImageUtil.getImgStr(bean.getNewstext());
        // Turns sharing back on after a failed load disabled it.
        imgShare.setClickable(true);
        type = bean.getType();
        if (type == TYPE_NOT_START) {//活动开始前的
            llNormal.setVisibility(View.VISIBLE);
            ImageUtil.load(this, imgTop, bean.getTitlePic());
            textDetailTitle.setText(bean.getTitle());
            // The server sends times in seconds, and multiplying by 1000 gives the milliseconds
            // that Date and the countdown use. For example, "1000" becomes 1,000,000.
            startTime = Long.valueOf(bean.getStartTime()) * 1000;
            endTime = Long.valueOf(bean.getEndTime()) * 1000;
            time = Long.valueOf(bean.getTime()) * 1000;
            String timeRange = TimeUtil.dateToString(new Date(startTime), "yyyy年MM月dd日HH:mm") + " - " + TimeUtil.dateToString(new Date(endTime), "yyyy年MM月dd日HH:mm");
            textTime.setText(timeRange);
            textActivityFinish.setText(getString(R.string.activity_welfare_activity_start));
            textTimeCountdown.setText(TimeUtil.getCountdownTime(this.time, startTime));

            // Each tick moves to the UI thread, adds a second and redraws. With time 1,000,000 and
            // startTime 1,010,000, the tenth tick makes time equal to startTime, so the < test
            // fails. The timer is then cancelled and the screen switches to the in-progress phase.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time = time + 1000;
                            if (time < startTime) {
                                textTimeCountdown.setText(TimeUtil.getCountdownTime(time, startTime));
                            } else {//到达开始时间则更改UI
                                if (timer != null) {
                                    timer.cancel();
                                }
                                changeToInProgress();

                            }
                        }
                    });
                }
            };
            textAddress.setText(bean.getAddress());
            // No initial delay, so the first tick and its one-second step run straight away; after
            // that it repeats every 1000 ms.
            timer = new Timer("Countdown");
            timer.schedule(timerTask, 0, 1000);

        } else if (type == TYPE_IN_PROGRESS) {//活动进行中
            llNormal.setVisibility(View.VISIBLE);
            ImageUtil.load(this, imgTop, bean.getTitlePic());
            textDetailTitle.setText(bean.getTitle());
            startTime = Long.valueOf(bean.getStartTime()) * 1000;
            endTime = Long.valueOf(bean.getEndTime()) * 1000;
            time = Long.valueOf(bean.getTime()) * 1000;
            String timeRange = TimeUtil.dateToString(new Date(startTime), "yyyy年MM月dd日HH:mm") + " - " + TimeUtil.dateToString(new Date(endTime), "yyyy年MM月dd日HH:mm");
            textTime.setText(timeRange);
            textActivityFinish.setText(getString(R.string.activity_welfare_activity_finish));
            // The claim button appears only in this phase. It is grey and not clickable when the
            // user has already claimed.
            textGetTicket.setVisibility(View.VISIBLE);
            if (bean.getIssign() == SIGN) {
                textGetTicket.setClickable(false);
                textGetTicket.setText(getString(R.string.activity_welfare_have_got_ticket));
                textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
            } else {
                textGetTicket.setClickable(true);
                textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
            }
            // In this phase the countdown runs to the end time, not the start time.
            textTimeCountdown.setText(TimeUtil.getCountdownTime(this.time, endTime));
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time = time + 1000;
                            if (time < endTime) {
                                textTimeCountdown.setText(TimeUtil.getCountdownTime(time, endTime));
                            } else {//到达结束时间则更改UI，正在进行中的话只有一个结束点
                                if (timer != null) {
                                    timer.cancel();
                                }
                                changeToFinish();
                            }
                        }
                    });
                }
            };
            textAddress.setText(bean.getAddress());
            timer = new Timer("Countdown");
            timer.schedule(timerTask, 0, 1000);
        } else if (type == TYPE_FINISH) {//活动结束
            // Finished events skip the normal block and fetch the winner list instead.
            rlFinish.setVisibility(View.VISIBLE);
            getWinnerData();
        }
        // Every phase loads the same bundled page. It gets the article through the "news" bridge
        // object registered on the next line.
        webView.loadUrl("file:///android_asset/news.html");
        webView.addJavascriptInterface(new News(), "news");
    }

    public final class News {
        News() {
        }

        @JavascriptInterface
        public String getContent() {
            // Gives the page the raw article HTML of the loaded bean.
            return bean.getNewstext();
        }

        @JavascriptInterface
        public void openImage(int position) {
            Debug.d(TAG, "openImage");
            Message msg = new Message();
            msg.arg1 = position;
            msg.what = OPEN_IMAGE_PAGE;
            handlerNews.sendMessage(msg);
        }

        @JavascriptInterface
        public void openLink(String link) {
            Debug.d(TAG, "openLink");
            // Links containing any of these three markers produce no message. Every other link
            // goes to OPEN_LINK, with its URL stored in the bundle under "link".
            if (link.contains("newsShare.php") || link.contains("welfareShare.php") || link.contains("pcActivity.php")) {
            } else {
                Message msg = handlerNews.obtainMessage(OPEN_LINK);
                Bundle b = new Bundle();
                b.putString("link", link);
                msg.setData(b);
                handlerNews.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void appalert(String string) {
            // Shows the page's message as a toast and logs it.
            Debug.e("ActivityDetailActivity", "appalert" + string);
            ToastUtil.Infotoast(WelfareDetailActivity.this, string);
        }
    }

    /**
     * Called by the pre-start timer tick after that tick cancels its own timer. It sets up the
     * claim button the same way updateUI's in-progress branch does. It then starts a fresh
     * countdown to endTime from the current time value, without fetching the server time again.
     */
    private void changeToInProgress() {
        type = TYPE_IN_PROGRESS;
        textActivityFinish.setText(getString(R.string.activity_welfare_activity_finish));
        textGetTicket.setVisibility(View.VISIBLE);
        if (bean.getIssign() == SIGN) {
            textGetTicket.setClickable(false);
            textGetTicket.setText(getString(R.string.activity_welfare_have_got_ticket));
            textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
        } else {
            textGetTicket.setClickable(true);
            textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
        }
        Debug.e(TAG, "time=" + time + ",endTime=" + endTime);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time = time + 1000;
                        if (time < endTime) {
                            textTimeCountdown.setText(TimeUtil.getCountdownTime(time, endTime));
                        } else {//到达结束时间则更改UI，正在进行中的话只有一个结束点
                            if (timer != null) {
                                timer.cancel();
                            }
                            changeToFinish();
                        }
                    }
                });
            }
        };
        timer = new Timer("Countdown");
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Final phase. It hides the normal block, shows the finished area and fetches the winners. The
     * caller has already cancelled the timer.
     */
    private void changeToFinish() {
        type = TYPE_FINISH;
        llNormal.setVisibility(View.GONE);
        rlFinish.setVisibility(View.VISIBLE);
        getWinnerData();
    }

    //获取中奖人名单
    private void getWinnerData() {
        // Same request pattern as getData. On failure only a toast appears, and the finished area
        // is left without a list.
        showLoading();
        if (getWinnerListEntity == null) {
            getWinnerListEntity = new GetWinnerListEntity();
        }
        winnerSubscription = NetWork.getApi().getWinnerList(getWinnerListEntity.getParams(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<List<WelfareWinner>>, Observable<List<WelfareWinner>>>() {
                    @Override
                    public Observable<List<WelfareWinner>> call(HttpResult<List<WelfareWinner>> apiResult) {

                        return NetWork.flatResponse(apiResult);
                    }
                })
                .subscribe(new Action1<List<WelfareWinner>>() {
                    @Override
                    public void call(List<WelfareWinner> winnerListBeans) {
                        hideLoading();
                        winnerList = winnerListBeans;
                        showWinnerList();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ToastUtil.Infotoast(WelfareDetailActivity.this, throwable.getMessage());
                        Debug.e(TAG, "getWinnerList error:" + throwable.getMessage());
                    }
                });
    }

    private void showWinnerList() {
        // The first time, the winner block is revealed two seconds later. Later calls leave its
        // visibility alone.
        if (llWinner.getVisibility() == View.GONE) {
            llWinner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llWinner.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }
        // When ListUtil reports the list empty, the "no winner" text replaces the recycler view.
        if (ListUtil.isEmpty(winnerList)) {
            textNoWinner.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textNoWinner.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The adapter and layout manager are attached only once. Later results only notify the
            // existing adapter, so the manager created above is used only on that first call.
            if (winnerAdapter == null) {
                winnerAdapter = new WinnerListAdapter(WelfareDetailActivity.this, winnerList);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(winnerAdapter);
            } else {
                winnerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected SharedObject getSharedObject() {
        // Share data for the share flow. It reads from bean, so the detail must have loaded first.
        return bean.getShareInfo();
    }

    private void share() {
        // Logged-out users go to login first. Returning from it triggers the refresh in
        // onActivityResult.
        if (haveLogin()) {
            openShare(imgShare);
        } else {
            Intent intent = new Intent(WelfareDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }


    private void getTicket() {
        // On success the button is greyed out and disabled locally; the detail is not reloaded.
        if (this.haveLogin()) {
            showLoading();
            if (signWelfareEntity == null) {
                signWelfareEntity = new SignWelfareEntity();
            }
            signSubscription = NetWork.getApi().signWelfare(signWelfareEntity.getParams(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                        @Override
                        public Observable<Object> call(HttpResult<Object> apiResult) {
                            return NetWork.flatResponse(apiResult);
                        }
                    })
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            hideLoading();
                            ToastUtil.Infotoast(WelfareDetailActivity.this, getString(R.string.activity_welfare_get_ticket_success));
                            textGetTicket.setText(getString(R.string.activity_welfare_have_got_ticket));
                            textGetTicket.setClickable(false);
                            textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            ToastUtil.Infotoast(WelfareDetailActivity.this, throwable.getMessage());
                            Debug.e(TAG, "getWelfareDetail error:" + throwable.getMessage());
                        }
                    });
        } else {
            Intent intent = new Intent(WelfareDetailActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    private boolean haveLogin() {
        // A user counts as logged in only when the stored id is not -1 and both name and phone are
        // non-empty. Any one missing value sends the user to login.
        int userId = SpUtil.getInstance().getUserId();
        String userName = SpUtil.getInstance().getUserName();
        String phone = SpUtil.getInstance().getPhone();
        if (userId == -1 || TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    protected String getPageName() {
        return getString(R.string.activity_welfare_activity_title);
    }


    /**
     * Message codes that handlerNews switches on.
     */
    private final int SHOW_IMAGE = 1;
    private final int OPEN_IMAGE_PAGE = 2;
    private final int OPEN_LINK = 3;


    /**
     * Bundle keys for the position and URL carried by each SHOW_IMAGE message.
     */
    private final String KEY_IMAGE_POSITION = "key_image_position";
    private final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
    /**
     * Created along with the activity, so it runs on the looper of the thread that builds the
     * activity. Bridge requests and the delayed image injection all do their view work here.
     */
    private Handler handlerNews = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_IMAGE:
                    webView.loadUrl("javascript:showImage(" + toJsStringLiteral(msg.getData().getString(KEY_IMAGE_URL)) + ", " + msg.getData().getInt(KEY_IMAGE_POSITION) + ")");
                    break;
                case OPEN_IMAGE_PAGE:
                    // The pager opens on the tapped position within the same list the images were
                    // injected from.
                    ImagePagerActivity.launch(WelfareDetailActivity.this, msg.arg1, (ArrayList<String>) images);
                    break;
                case OPEN_LINK:
                    String link = msg.getData().getString("link");
                    // The link opens with this event's share info attached.
                    OutLinkActivity.launch(WelfareDetailActivity.this, link, bean.getShareInfo());
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any login attempt, whatever the result code. It fetches the detail again but
        // changes only the claim button, and only while the new response says the event is in
        // progress. bean, timers and other views keep their values, and errors are only logged.
        if (requestCode == REQUEST_CODE) {
            if (getWelfareDetailEntity == null) {
                getWelfareDetailEntity = new GetWelfareDetailEntity();
            }
            refreshSubscription = NetWork.getApi().getWelfareDetail(getWelfareDetailEntity.getParams(id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<ForecastBean>, Observable<ForecastBean>>() {
                        @Override
                        public Observable<ForecastBean> call(HttpResult<ForecastBean> apiResult) {
                            return NetWork.flatResponse(apiResult);
                        }
                    })
                    .subscribe(new Action1<ForecastBean>() {
                        @Override
                        public void call(ForecastBean forecastBean) {
                            if (forecastBean.getType() == TYPE_IN_PROGRESS) {
                                if (forecastBean.getIssign() == SIGN) {
                                    textGetTicket.setClickable(false);
                                    textGetTicket.setText(getString(R.string.activity_welfare_have_got_ticket));
                                    textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket_gray);
                                } else {
                                    textGetTicket.setClickable(true);
                                    textGetTicket.setBackgroundResource(R.drawable.bg_welfare_get_ticket);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.e(TAG, "getWelfareDetail error:" + throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // After the activity finishes, a finish event is posted on RxBus for any subscribers.
        super.finish();
        RxBus.getInstance().post(new WelfareDetailFinishEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are unsubscribed so their callbacks no longer run against a destroyed
        // activity's views. The countdown timer is cancelled so its ticks stop.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        if (winnerSubscription != null && !winnerSubscription.isUnsubscribed()) {
            winnerSubscription.unsubscribe();
        }
        if (signSubscription != null && !signSubscription.isUnsubscribed()) {
            signSubscription.unsubscribe();
        }
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
