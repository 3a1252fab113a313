/*
 * Shows one news article and lets the reader react to it. The article bean comes either from JSON
 * passed in the launch intent or from the newsContent request. It fills the header, reporter and
 * abstract views, then loads a local HTML page whose script reads the body through the News
 * bridge. After the page finishes, the image URLs are pushed back into the page one message at a
 * time through handlerNews. Three lists are shown: columns to subscribe to, comments and related
 * links. The comment list is backed by three index-aligned lists: dataDicussess, isLike and
 * likeNum. The bottom bar sends like, comment, favour and subscribe requests with RxJava and
 * changes local state only after the server reports success. Likes and visits are also written to
 * LitePal tables, so a later visit can restore them.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.DicussLikeRecord;
import com.welrora.shanghaibags.model.HistoryRecord;
import com.welrora.shanghaibags.model.MoreDicuss;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.NewsLikeRecord;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.AddFavorEntity;
import com.welrora.shanghaibags.network.apiEntity.AddLikeEntity;
import com.welrora.shanghaibags.network.apiEntity.LikeEntity;
import com.welrora.shanghaibags.network.apiEntity.MoreDiscussEntity;
import com.welrora.shanghaibags.network.apiEntity.NewsContentEntity;
import com.welrora.shanghaibags.network.apiEntity.SendDiscussEntity;
import com.welrora.shanghaibags.network.apiEntity.SubscribeEntity;
import com.welrora.shanghaibags.ui.adapter.NewsContentDiscussAdapter;
import com.welrora.shanghaibags.ui.adapter.NewsContentOtherNewsAdapter;
import com.welrora.shanghaibags.ui.adapter.NewsContentSubscribeAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.TimeUtil;
import com.welrora.shanghaibags.util.ToastUtil;
import com.welrora.shanghaibags.util.UmShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新闻内容显示页面
 */
public class NewsContentActivity extends BaseVideoActivity {

    /**
     * Compared with reporter.getAttention(). Only the value 1 shows the right arrow and makes the
     * reporter row open the journalist page.
     */
    private static final int CAN_FOCUS = 1;
    /**
     * 新闻id
     */
    private static final String KEY_NEWS_ID = "news_id";
    /**
     * 新闻返回json
     */
    private static final String KEY_JSON_STR = "json_str";

    /**
     * Uses the runtime class name, so every Debug log line from this screen carries the same tag.
     */
    private final String TAG = getClass().getName();

    /**
     * 订阅adapter
     */
    private NewsContentSubscribeAdapter adapterSubscribe;
    /**
     * 评论adapter
     */
    private NewsContentDiscussAdapter adaterDicuss;
    /**
     * 其他新闻adapter
     */
    private NewsContentOtherNewsAdapter adaterOtherNews;
    /**
     * 记者信息
     */
    private Reporter reporter;
    /**
     * 新闻内容json解析javabean
     */
    private NewsContentBean newsContentBean;
    /**
     * 订阅数据集
     */
    private List<NewsContentBean.ColumnBean> dataSubscribes;
    /**
     * 评论数据集
     */
    private List<NewsContentBean.CommentsBean> dataDicussess;
    /**
     * 评论是否被点过赞数据集
     */
    private List<Boolean> isLike;
    /**
     * 评论点赞数数据集
     */
    private List<Integer> likeNum;
    /**
     * 新闻相关推荐数据集
     */
    private List<NewsContentBean.ListBean> dataOtherNews;
    /**
     * 添加点赞请求model
     */
    private AddLikeEntity addLikeEntity;
    /**
     * 分享参数javabean
     */
    private SharedObject sharedObject;
    /**
     * 订阅请求model
     */
    private SubscribeEntity subscribeEntity;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    /**
     * Hidden by showDataSubscribes whenever the column list is empty.
     */
    @BindView(R.id.recyclerView_subscribe)
    RecyclerView recyclerViewSubscribe;
    @BindView(R.id.text_column_name)
    TextView textColumnName;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_writer)
    TextView textWriter;

    /**
     * Filled by showData from the reporter avatar, and only when the reporter has a non-empty
     * name.
     */
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.text_reporter_name)
    TextView textReporterName;
    @BindView(R.id.img_arrow_right)
    ImageView imgArrowRight;
    @BindView(R.id.text_description)
    TextView textDescription;
    /**
     * Whole reporter row. It is GONE when there is no named reporter, and it reacts to clicks only
     * under the check in bindEvent.
     */
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.rl_abstract)
    RelativeLayout rlAbstract;
    @BindView(R.id.text_abstract)
    TextView textAbstract;
    /**
     * Renders the local asset page news.html. The article body is pulled in by script through the
     * bridge registered under the name "news".
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.recyclerView_dicuss)
    RecyclerView recyclerViewDicuss;
    @BindView(R.id.ll_dicuss_list)
    LinearLayout llDicussList;
    @BindView(R.id.recyclerView_other_news)
    RecyclerView recyclerViewOtherNews;
    @BindView(R.id.ll_other_news)
    LinearLayout llOtherNews;
    @BindView(R.id.rl_dicuss)
    RelativeLayout rlDicuss;
    /**
     * Loading overlay. It is hidden once the web page reports progress 100 or finishes, or at once
     * in showData when there is no content URL.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.img_newscontent_like)
    ImageView imgLike;
    @BindView(R.id.text_news_like_num)
    TextView textNewsLikeNum;
    @BindView(R.id.text_dicuss)
    TextView textDicuss;
    @BindView(R.id.img_dicuss)
    ImageView imgDicuss;
    /**
     * Its drawable reflects isFavor, and addFavor swaps it only after a successful request.
     */
    @BindView(R.id.img_favor)
    ImageView imgFavor;
    /**
     * Hidden together with rlDicuss by changeView while the video is full screen.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.img_bottom_share)
    ImageView imgBottomShare;
    /**
     * 评论内容部分footView，用来显示加载更多
     */
    private View loadDicuss;
    /**
     * 评论显示加载更多
     */
    private TextView textLoadDicuss;
    /**
     * 编辑评论输入框
     */
    protected TfEditView editInput;
    /**
     * 发送评论
     */
    protected TextView textSend;
    /**
     * 取消评论输入
     */
    protected TextView textCancel;
    /**
     * 发送评论Model
     */
    private SendDiscussEntity sendDiscussEntity;
    /**
     * 获取更多评论Model
     */
    private MoreDiscussEntity moreDiscussEntity;
    /**
     * 打开评论输入框时间
     */
    private long openInputTime = 0l;
    /**
     * 新闻id
     */
    private String newsId;
    /**
     * 加载更多评论显示第几页评论
     */
    private int page = 1;
    /**
     * 是否加载完全部评论，用来判断是加载更多评论还是提示不能加载更多评论
     */
    private boolean isLoadAllDicuss = false;
    /**
     * 是否点过赞
     */
    private boolean isDoLike = false;
    /**
     * 请求新闻内容Model
     */
    private NewsContentEntity newsContentEntity;
    /**
     * 新闻点赞数
     */
    private int newsLikeNum = 0;
    /**
     * 点赞或取消点赞Model
     */
    private LikeEntity likeEntity;
    /**
     * 弹出評論輸入框
     */
    private PopupWindow popInput;
    /**
     * 当前新闻是否收藏
     */
    private boolean isFavor = false;
    /**
     * 添加收藏Model
     */
    private AddFavorEntity addFavorEntity;
    /**
     * rxbus刷新订阅
     */
    private Subscription refreshEventSubscription;
    /**
     * 新闻内容中的图片地址
     */
    private List<String> images;
    /**
     * 显示图片
     */
    private final int SHOW_IMAGE = 1;
    /**
     * 打开大图
     */
    private final int OPEN_IMAGE_PAGE = 2;
    /**
     * 打开链接
     */
    private final int OPEN_LINK = 3;
    /**
     * 传值所用key 位置
     */
    private final String KEY_IMAGE_POSITION = "key_image_position";
    /**
     * 传值所用key 地址
     */
    private final String KEY_IMAGE_URL = "KEY_IMAGE_URL";
    /**
     * 发送按钮未输入时的颜色
     */
    private final int DICUSS_SEND_COLOR = -5987164;
    /**
     * 打开评论输入框后多久才允许自动关闭（毫秒）
     */
    private final long DICUSS_CAN_HIDE_TIME = 500L;

    /**
     * Starts the screen with only an id, so initData takes the network path.
     * overridePendingTransition is an Activity method, so the custom slide animation is applied
     * only when the caller is an Activity.
     */
    public static void launch(Context context, String newsId) {
        Intent intent = new Intent(context, NewsContentActivity.class);
        intent.putExtra(KEY_NEWS_ID, newsId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    /**
     * Passes the article as a JSON string. When that string is non-empty, initData parses it and
     * renders right away without calling getData.
     */
    public static void launch(Context context, String newsId, String jsonStr) {
        Intent intent = new Intent(context, NewsContentActivity.class);
        intent.putExtra(KEY_NEWS_ID, newsId);
        intent.putExtra(KEY_JSON_STR, jsonStr);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    /**
     * Only delegates to the base class, which keeps any result handling it has.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.news_content_page_name);
    }

    /**
     * Returns null until showData copies the share info out of the loaded bean. Before the content
     * arrives, the base class gets nothing to share.
     */
    @Override
    protected SharedObject getSharedObject() {
        return sharedObject;
    }

    /**
     * While the video is full screen, the comment bar and the article body are both GONE. Leaving
     * full screen restores both to VISIBLE.
     */
    @Override
    protected void changeView(boolean isFullScreen) {
        if (isFullScreen) {
            rlDicuss.setVisibility(View.GONE);
            llContent.setVisibility(View.GONE);
        } else {
            rlDicuss.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in a fixed order. It subscribes to refresh events, reads the extras and the stored like
     * state, then creates the lists before any WebView callback or processData can touch them. It
     * sets up the WebView and the comment footer, and only then renders or fetches the article.
     */
    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        setOpenFlingClose(true);
        // Any SubscribeRefreshEvent refetches the article but goes down the subscribe-only branch.
        // Only the column list is redrawn, while comments, like state and web content stay as they
        // are.
        refreshEventSubscription = RxBus.getInstance().toObservable(SubscribeRefreshEvent.class)
                .subscribe(new Action1<SubscribeRefreshEvent>() {
                    @Override
                    public void call(SubscribeRefreshEvent subscribeRefreshEvent) {
                        getData(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, "error:" + throwable.getMessage());
                    }
                });

        // The id is always taken from the intent, even when JSON is passed. It is still needed for
        // the like lookup, history, sharing and every request.
        newsId = getIntent().getStringExtra(KEY_NEWS_ID);
        String jsonStr = getIntent().getStringExtra(KEY_JSON_STR);
        if (!TextUtils.isEmpty(jsonStr)) {
            // A parsed bean here makes the method skip the network request further down.
            newsContentBean = JsonUtils.toObject(jsonStr, NewsContentBean.class);
        }
        //判断是否点过赞
        NewsLikeRecord newsLikeRecord = DataSupport.where("newsid = ?", newsId).findFirst(NewsLikeRecord.class);
        if (newsLikeRecord != null) {
            isDoLike = true;
        }

        // These lists are created once and then mutated in place. The adapters keep references to
        // them, with the exception of images, which is replaced by the list ImageUtil returns.
        dataSubscribes = new ArrayList<>();
        dataDicussess = new ArrayList<>();
        isLike = new ArrayList<>();
        likeNum = new ArrayList<>();
        dataOtherNews = new ArrayList<>();
        images = new ArrayList<>();

        //初始化WebView
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        WebSettings webSetting = webView.getSettings();
        // JavaScript must be on, because news.html gets its content and reports image and link
        // taps through the News bridge.
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSetting.setAppCacheEnabled(true);//设置是否开启应用缓存
        webSetting.setDatabaseEnabled(true);//LocalStorage的API
        webSetting.setDomStorageEnabled(true);//设置是否启用了DOM Storage API
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // The cache mode is chosen once, when the screen is created. When offline, cached page
        // resources are preferred over the network.
        if (NetWorkUtil.isConnected()) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认 设置 缓存模式
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 无网络时优先使用缓存
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // This callback drives image display once the page has loaded.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At progress 100 it waits 1000 ms and then queues one SHOW_IMAGE message per
                // image URL, with the URL and its index. For images [a, b], the page receives
                // showImage("a", 0) and then showImage("b", 1). The overlay is hidden even when
                // there is no bean or no image.
                if (newProgress == 100) {
                    handlerNews.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newsContentBean != null) {
                                if (!ListUtil.isEmpty(images)) {
                                    for (int i = 0; i < images.size(); i++) {
                                        final Message msg = new Message();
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
                            rlLoading.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

        });

        // This client sends link taps inside the page to native screens.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // It returns true for every URL, so the WebView follows no link it reports here.
                // Only http URLs that contain one of the four path markers open a native screen.
                // The id for those screens is extracted from the URL by PatternUtil.getId, and
                // every other URL is ignored.
                if (url.startsWith("http")) {
                    if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
                        OutLinkActivity.launch(NewsContentActivity.this, url, sharedObject);
                    } else if (url.contains("welfareShare.php")) {
                        Debug.d(TAG, "welfareShare id=" + PatternUtil.getId(url));
                        WelfareDetailActivity.launch(NewsContentActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("pcActivity.php")) {
                        Debug.d(TAG, "pcActivity id=" + PatternUtil.getId(url));
                        ActivityDetailActivity.launch(NewsContentActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("newsShare.php")){
                        NewsContentActivity.launch(NewsContentActivity.this, PatternUtil.getId(url));
                    }
                }
                return true;
            }

            // Independently of the progress callback, the overlay is hidden again 2000 ms after
            // the page finishes. Whichever delayed runnable fires first does the hiding.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                handlerNews.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        rlLoading.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // The footer view must exist before showDataDisussess attaches it to the comment adapter.
        initLoadDicussView();

        // With a passed bean, image URLs are pulled from its HTML content before processData runs.
        // Without a bean, the request is made only when online; offline, the overlay and retry
        // button are shown instead.
        if (newsContentBean != null) {
            images = ImageUtil.getImgStr(newsContentBean.getContent());
            processData();
        } else {
            if (NetWorkUtil.isConnected()) {
                getData();
            } else {
                setOpenFlingClose(true);
                rlLoading.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Share uses newsId and the news share type. The video button plays only when the bean has a
     * non-empty video URL.
     */
    @Override
    protected void bindEvent() {
        imgBottomShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare(v, newsId, UmShareUtil.SHARE_TYPE_NEWS);
            }
        });
        imgLiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsContentBean != null && !TextUtils.isEmpty(newsContentBean.getVideoURL())) {
                    startVideoPlay(newsContentBean.getVideoURL());
                }
            }
        });
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reporter page opens only for a reporter marked CAN_FOCUS whose id is not -1.
                // The reporter is passed to that page as a JSON string.
                if (reporter != null && reporter.getAttention() == CAN_FOCUS && reporter.getId() != -1) {
                    JournalistDetailActivity.launch(NewsContentActivity.this, JsonUtils.toString(reporter));
                }

            }
        });
    }

    /**
     * The footer is inflated without a parent because the comment adapter adds it later as a
     * footer view. Once isLoadAllDicuss is true, clicks on it do nothing.
     */
    private void initLoadDicussView() {
        loadDicuss = getLayoutInflater().inflate(R.layout.load_dicuss, null);
        textLoadDicuss = ((TextView) loadDicuss.findViewById(R.id.text_load_dicuss));
        FontsManager.changeFonts(loadDicuss);
        loadDicuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoadAllDicuss) {
                    loadMoreDicussess();
                }
            }
        });
    }

    @OnClick(R.id.ll_retry)
    public void getData() {
        getData(false);
    }

    /**
     * 获取新闻内容及订阅
     *
     * @param onlyGetSubscribe 是否只刷新订阅
     */
    public void getData(final boolean onlyGetSubscribe) {
        showLoading();
        if (!onlyGetSubscribe) {
            rlLoading.setVisibility(View.VISIBLE);
        }
        llRetry.setVisibility(View.GONE);

        // The request entity is created lazily and reused on every later call.
        if (newsContentEntity == null) {
            newsContentEntity = new NewsContentEntity();
        }
        NetWork.getApi()
                .newsContent(newsContentEntity.getParam(newsId, getLocalUserId() == -1 ? "" : String.valueOf(getLocalUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<NewsContentBean>, Observable<NewsContentBean>>() {
                    @Override
                    public Observable<NewsContentBean> call(HttpResult<NewsContentBean> newsContentBeanHttpResult) {
                        return NetWork.flatResponse(newsContentBeanHttpResult);
                    }
                })
                .subscribe(new Action1<NewsContentBean>() {
                    @Override
                    public void call(NewsContentBean sourceNewsContentBean) {
                        newsContentBean = sourceNewsContentBean;
                        Log.i("zze", new Gson().toJson(newsContentBean));
                        // Image URLs are recomputed from the new content, so SHOW_IMAGE messages
                        // match what the page will render.
                        images.clear();
                        images = ImageUtil.getImgStr(newsContentBean.getContent());
                        // On a full reload every list is rebuilt through processData. On a
                        // subscribe-only refresh, only dataSubscribes is replaced in place and its
                        // adapter notified.
                        if (!onlyGetSubscribe) {
                            processData();
                        } else {
                            dataSubscribes.clear();
                            if (!ListUtil.isEmpty(newsContentBean.getColumn())) {
                                dataSubscribes.addAll(newsContentBean.getColumn());
                            }
                            showDataSubscribes();
                            hideLoading();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.e(TAG, throwable.getMessage());
                        rlLoading.setVisibility(View.VISIBLE);
                        llRetry.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                });
    }

    /**
     * Rebuilds every list from newsContentBean. All five lists are cleared first, so isLike and
     * likeNum stay index-aligned with dataDicussess. For comments [c1, c2] where only c2's id has
     * a stored record, isLike becomes [false, true] and likeNum becomes [c1 good count, c2 good
     * count].
     */
    private void processData() {
        dataSubscribes.clear();
        dataDicussess.clear();
        dataOtherNews.clear();
        isLike.clear();
        likeNum.clear();
        if (!ListUtil.isEmpty(newsContentBean.getColumn())) {
            dataSubscribes.addAll(newsContentBean.getColumn());
        }
        if (!ListUtil.isEmpty(newsContentBean.getComments())) {
            dataDicussess.addAll(newsContentBean.getComments());
        }
        // All comment like records are loaded once. Each comment is then matched by a linear scan,
        // so the work grows with comments times records.
        List<DicussLikeRecord> dicussLikeRecords = DataSupport.findAll(DicussLikeRecord.class);
        for (NewsContentBean.CommentsBean commentsBean : dataDicussess) {
            isLike.add(false);
            if (!ListUtil.isEmpty(dicussLikeRecords)) {
                for (DicussLikeRecord record : dicussLikeRecords) {
                    if (record.getCommentId().equals(commentsBean.getCommentID())) {
                        // Sets the flag just appended for this comment, that is the last index,
                        // instead of adding a second entry. This keeps one flag per comment.
                        isLike.set(isLike.size() - 1, true);
                        break;
                    }
                }
            }
            likeNum.add(commentsBean.getGoodCount());
        }
        // Unlike columns and comments, the outlink list is added without an empty check.
        dataOtherNews.addAll(newsContentBean.getOutlink());
        // Copied into the field here because bindEvent's click handler and showData both read it.
        reporter = newsContentBean.getReporter();
        showData();
    }

    /**
     * 显示新闻内容，评论，顶部订阅，相关推荐
     */
    private void showData() {
        sharedObject = newsContentBean.getShareInfo();
        // A closeComment value of 1 hides the comment count and icon. Any other value shows them.
        if (newsContentBean.getCloseComment() == 1) {
            textDicuss.setVisibility(View.GONE);
            imgDicuss.setVisibility(View.GONE);
        } else {
            textDicuss.setVisibility(View.VISIBLE);
            imgDicuss.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(newsContentBean.getVideoURL())) {
            rlImgVideo.setVisibility(View.GONE);
        } else {
            rlImgVideo.setVisibility(View.VISIBLE);
            ImageUtil.load(this, imgVideo, newsContentBean.getVideoPoster());
        }
        // The server count seeds newsLikeNum. After that, likeOrCancelLike changes it locally.
        newsLikeNum = newsContentBean.getZcnum();
        setNewsLikeNum();
        // newstime must be a decimal string, because Long.valueOf throws NumberFormatException on
        // anything else.
        textTime.setText(TimeUtil.getDescriptionTime(Long.valueOf(newsContentBean.getNewstime())));
        textColumnName.setText(newsContentBean.getColumnName());
        textTitle.setText(newsContentBean.getTitle());
        // An empty writer leaves the text view with whatever it already shows, instead of clearing
        // it.
        if (!TextUtils.isEmpty(newsContentBean.getWriter())) {
            textWriter.setText(newsContentBean.getWriter());
        }
        setVideoTitle(newsContentBean.getTitle());
        if (reporter != null && !TextUtils.isEmpty(reporter.getName())) {
            rlReport.setVisibility(View.VISIBLE);
            if (reporter.getAttention() == CAN_FOCUS) {
                imgArrowRight.setVisibility(View.VISIBLE);
            } else {
                imgArrowRight.setVisibility(View.GONE);
            }
            textReporterName.setText(reporter.getName());
            textDescription.setText(reporter.getDescription());
            ImageUtil.loadAvator(this, imgAvatar, reporter.getAvatar());
        } else {
            rlReport.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(newsContentBean.getSummary())) {
            rlAbstract.setVisibility(View.GONE);
        } else {
            rlAbstract.setVisibility(View.VISIBLE);
            textAbstract.setText(newsContentBean.getSummary());
        }
        // Only whether the content URL is empty matters; the URL itself is never loaded. A
        // non-empty URL loads the local template, which pulls the body through the "news" bridge.
        // An empty one skips the WebView and hides the overlay at once.
        if (TextUtils.isEmpty(newsContentBean.getContentURL())) {
            hideLoading();
            rlLoading.setVisibility(View.GONE);
        } else {
            //加载本地html
            webView.loadUrl("file:///android_asset/news.html");
            // 链接js
            webView.addJavascriptInterface(new News(), "news");
        }
        // Each section hides itself when its list is empty.
        showDataSubscribes();
        showDataDisussess();
        showDataOtherNews();
        // Runs on every showData. After the first time, its stored flag sends it straight to the
        // branch that enables fling-to-close.
        showGuide();

        //异步操作，添加历史记录
        Observable.just(newsId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<String, HistoryRecord>() {
                    @Override
                    public HistoryRecord call(String newsId) {
                        return DataSupport.where("newsid = ?", newsId).findFirst(HistoryRecord.class);
                    }
                })
                .map(new Func1<HistoryRecord, Boolean>() {
                    @Override
                    public Boolean call(HistoryRecord historyRecord) {
                        if (historyRecord != null) {
                            historyRecord.delete();
                        }
                        // Always returns true, so a new row is saved whether or not an older one
                        // existed.
                        return true;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        HistoryRecord historyRecord = new HistoryRecord();
                        historyRecord.setTime(System.currentTimeMillis());
                        historyRecord.setTitle(newsContentBean.getTitle());
                        historyRecord.setNewsId(newsId);
                        historyRecord.setJsonStr(JsonUtils.toString(newsContentBean));
                        historyRecord.save();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * 加载点赞数
     */
    private void setNewsLikeNum() {
        if (this.isDoLike) {
            imgLike.setImageResource(R.drawable.ic_newscontent_like_red);
        } else {
            imgLike.setImageResource(R.drawable.ic_newscontent_like);
        }
        textNewsLikeNum.setText(newsLikeNum > 99 ? "99+" : String.valueOf(newsLikeNum));
    }

    /**
     * Shows the guide only while the stored flag is false. The flag is saved as soon as the guide
     * is shown, so it never appears a second time even if it is not tapped. Fling-to-close stays
     * off until the overlay is tapped.
     */
    private void showGuide() {
        if (!SpUtil.getInstance().getNewsContentGuide()) {
            // A ViewStub can be inflated only once. This is safe here because the flag set below
            // keeps later calls in the else branch.
            final ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_newsContent_guide);
            RelativeLayout relativeLayout = (RelativeLayout) viewStub.inflate();
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewStub.setVisibility(View.GONE);
                    setOpenFlingClose(true);
                }
            });
            SpUtil.getInstance().setNewsContentGuide(true);
            setOpenFlingClose(false);
        } else {
            setOpenFlingClose(true);
        }
    }

    /**
     * 显示数据，如果为空则隐藏该部分
     */
    private void showDataSubscribes() {
        if (ListUtil.isEmpty(dataSubscribes)) {
            recyclerViewSubscribe.setVisibility(View.GONE);
        } else {
            recyclerViewSubscribe.setVisibility(View.VISIBLE);
            if (adapterSubscribe == null) {
                NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
                noScrollLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewSubscribe.setLayoutManager(noScrollLinearLayoutManager);
                adapterSubscribe = new NewsContentSubscribeAdapter(dataSubscribes);
                recyclerViewSubscribe.setAdapter(adapterSubscribe);
                adapterSubscribe.setOnSubscirbeListener(new NewsContentSubscribeAdapter.OnSubscirbeListener() {
                    @Override
                    public void onSubscribe(View v, int position) {
                        if (isLogin(NewsContentActivity.this)) {
                            subscribe(position);
                        }
                    }
                });
            } else {
                adapterSubscribe.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示数据，如果为空则隐藏该部分
     */
    private void showDataDisussess() {
        if (ListUtil.isEmpty(dataDicussess)) {
            llDicussList.setVisibility(View.GONE);
        } else {
            llDicussList.setVisibility(View.VISIBLE);
            if (adaterDicuss == null) {
                NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
                noScrollLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewDicuss.setLayoutManager(noScrollLinearLayoutManager);
                adaterDicuss = new NewsContentDiscussAdapter(dataDicussess, isLike, likeNum);
                recyclerViewDicuss.setAdapter(adaterDicuss);
                adaterDicuss.setOnLikeListener(new NewsContentDiscussAdapter.OnLikeListener() {
                    @Override
                    public void onLike(View v, int position) {
                        if (!isLike.get(position)) {
                            addLike(position);
                        }
                    }
                });
                // The footer is attached once, when the adapter is created.
                adaterDicuss.addFooterView(loadDicuss);
                // Fewer than 3 initial comments counts as everything loaded. With 2 comments, the
                // footer shows the all-loaded text and clicks on it are ignored.
                if (dataDicussess.size() < 3) {
                    textLoadDicuss.setText(getResources().getString(R.string.load_all_dicuss));
                    isLoadAllDicuss = true;
                }
            } else {
                adaterDicuss.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示数据，如果为空则隐藏该部分
     */
    private void showDataOtherNews() {
        if (ListUtil.isEmpty(dataOtherNews)) {
            llOtherNews.setVisibility(View.GONE);
        } else {
            llOtherNews.setVisibility(View.VISIBLE);
            if (adaterOtherNews == null) {
                NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(this);
                noScrollLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewOtherNews.setLayoutManager(noScrollLinearLayoutManager);
                adaterOtherNews = new NewsContentOtherNewsAdapter(dataOtherNews);
                recyclerViewOtherNews.setAdapter(adaterOtherNews);
                adaterOtherNews.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        NewsContentBean.ListBean item = dataOtherNews.get(position);
                        linkIntent(item.getNewsName(), item.getLinkType(), item.getLink(), item.getShareInfo(), item.getShowMode());
                    }
                });
            } else {
                adaterOtherNews.notifyDataSetChanged();
            }
        }
    }

    /**
     * The action sent depends on isDoLike: "news_vote" when not liked, "cancel_news_vote" when
     * liked. Only a successful response leads to the local record change on the io thread. The
     * result then returns to the main thread to update the count and flip the flag. The progress
     * indicator is hidden on unsubscribe, which follows both completion and error.
     */
    @OnClick(R.id.img_newscontent_like)
    public void likeOrCancelLike() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            final boolean cancelLike = isDoLike;
            showLoading();
            if (likeEntity == null) {
                likeEntity = new LikeEntity();
            }
            NetWork.getApi()
                    .likeOrCancelLike(likeEntity.getParam(newsId, getLocalUserId(), !isDoLike ? "news_vote" : "cancel_news_vote"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<HttpResult<Object>, Boolean>() {
                        @Override
                        public Boolean call(HttpResult<Object> objectHttpResult) {
                            return objectHttpResult.isSuccess();
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean success) {
                            if (success) {
                                // Liked state means the stored row is deleted, and not liked means
                                // a new row is saved. The save result decides whether the UI
                                // reports success.
                                if (isDoLike) {
                                    DataSupport.where("newsid = ?", newsId).findFirst(NewsLikeRecord.class).delete();
                                    return true;
                                } else {
                                    NewsLikeRecord newsLikeRecord = new NewsLikeRecord();
                                    newsLikeRecord.setNewsid(newsId);
                                    return newsLikeRecord.save();
                                }
                            } else {
                                return false;
                            }
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean saveSuccess) {
                            if (saveSuccess) {
                                // isDoLike is read before it is flipped, so the toast describes
                                // the action just taken. The count never goes below 0: 5 becomes 4
                                // on cancel and 6 on like.
                                ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_success : R.string.like_success));
                                if (isDoLike) {
                                    if (newsLikeNum > 0) {
                                        newsLikeNum = newsLikeNum - 1;
                                    }
                                } else {
                                    newsLikeNum = newsLikeNum + 1;
                                }
                                isDoLike = !isDoLike;
                                setNewsLikeNum();
                            } else {
                                ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_failure : R.string.like_failure));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_failure : R.string.like_failure));
                        }
                    });
        }
    }

    /**
     * Requires login. The popup and its listeners are built on first use and reused afterwards.
     * Dismissing it clears the text, so each opening starts empty.
     */
    @OnClick(R.id.ll_bottom_input)
    public void openInput(View view) {
        if (!isLogin(NewsContentActivity.this)) {
            return;
        }
        if (popInput == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input, null);
            FontsManager.changeFonts(contentView);
            popInput = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.NewContentAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());
            popInput.setFocusable(true);
            popInput.setTouchable(true);
            popInput.setOutsideTouchable(true);
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (editInput != null) {
                        editInput.setText("");
                    }
                }
            });
            textCancel = ((TextView) contentView.findViewById(R.id.txt_cancel));
            textSend = (TextView) contentView.findViewById(R.id.txt_send);
            editInput = (TfEditView) contentView.findViewById(R.id.edit_input);
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popInput.dismiss();
                }
            });
            // Ignores a finished composition within DICUSS_CAN_HIDE_TIME of opening. If the
            // keyboard finishes composing 300 ms after opening, the popup stays; at 800 ms, it is
            // dismissed.
            editInput.setOnFinishComposingListener(new TfEditView.OnFinishComposingListener() {
                @Override
                public void finishComposing() {
                    if (popInput == null) {
                        return;
                    }
                    if (popInput.isShowing() && openInputTime != 0 && System.currentTimeMillis() - openInputTime > DICUSS_CAN_HIDE_TIME) {
                        popInput.dismiss();
                    }
                }
            });
            editInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input gives the send button the DICUSS_SEND_COLOR value and any text
                    // makes it black. The limit toast fires when the length reaches exactly 140.
                    if (s == null || s.length() == 0) {
                        textSend.setTextColor(DICUSS_SEND_COLOR);
                    } else {
                        textSend.setTextColor(Color.BLACK);
                        if (s.length() == 140) {
                            ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.dicuss_max_length));
                        }
                    }
                }
            });
            textSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input sends nothing. The popup is not dismissed here, but a successful
                    // send clears the text.
                    String input = editInput.getText().toString();
                    if (!TextUtils.isEmpty(input)) {
                        sendDiscuss(input);
                    }
                }
            });
        }

        //默认发布按钮颜色
        textSend.setTextColor(DICUSS_SEND_COLOR);

        // The popup resizes with the keyboard and is anchored to the bottom of the tapped view's
        // window.
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 必须show后获取焦点才生效
        editInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard after focus is requested. The time stamp taken next starts the
        // 500 ms window checked in finishComposing.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        openInputTime = System.currentTimeMillis();
    }

    /**
     * Posted so the view positions are final before scrolling. With neither section visible, it
     * scrolls to the bottom. Otherwise it goes to the top of the comments, or to related news when
     * the comments are hidden.
     */
    @OnClick(R.id.ll_marquee)
    public void scrollToDicuss() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (llDicussList.getVisibility() == View.GONE && llOtherNews.getVisibility() == View.GONE) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else if (llDicussList.getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, llDicussList.getTop());
                } else if (llOtherNews.getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, llOtherNews.getTop());
                }
            }
        });
    }

    /**
     * 加载更多评论
     */
    private void loadMoreDicussess() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            showLoading();
            if (moreDiscussEntity == null) {
                moreDiscussEntity = new MoreDiscussEntity();
            }
            NetWork.getApi()
                    .moreDicussess(moreDiscussEntity.getParam(page, newsId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<MoreDicuss>, Observable<MoreDicuss>>() {
                        @Override
                        public Observable<MoreDicuss> call(HttpResult<MoreDicuss> moreDicussHttpResult) {
                            return NetWork.flatResponse(moreDicussHttpResult);
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .subscribe(new Action1<MoreDicuss>() {
                        @Override
                        public void call(MoreDicuss moreDicuss) {
                            if (ListUtil.isEmpty(moreDicuss.getList())) {
                                textLoadDicuss.setText(getResources().getString(R.string.load_all_dicuss));
                                isLoadAllDicuss = true;
                            } else {
                                isLoadAllDicuss = false;
                                page = page + 1;
                                List<DicussLikeRecord> dicussLikeRecords = DataSupport.findAll(DicussLikeRecord.class);
                                for (NewsContentBean.CommentsBean comment : moreDicuss.getList()) {
                                    dataDicussess.add(comment);
                                    isLike.add(false);
                                    if (!ListUtil.isEmpty(dicussLikeRecords)) {
                                        for (DicussLikeRecord record : dicussLikeRecords) {
                                            if (record.getCommentId().equals(comment.getCommentID())) {
                                                isLike.set(isLike.size() - 1, true);
                                                break;
                                            }
                                        }
                                    }
                                    likeNum.add(comment.getGoodCount());
                                }
                                adaterDicuss.notifyDataSetChanged();
                                // Called after each appended page, in addition to the footer added
                                // when the adapter was created.
                                adaterDicuss.addFooterView(loadDicuss);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * 发送评论
     *
     * @param msg 评论内容
     */
    private void sendDiscuss(String msg) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            showLoading();
            if (sendDiscussEntity == null) {
                sendDiscussEntity = new SendDiscussEntity();
            }
            NetWork.getApi()
                    .sendDiscuss(sendDiscussEntity.getParam(String.valueOf(getLocalUserId()), newsId, msg))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .flatMap(new Func1<HttpResult<NewsContentBean.CommentsBean>, Observable<NewsContentBean.CommentsBean>>() {
                        @Override
                        public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> commentsBeanHttpResult) {
                            return NetWork.flatResponse(commentsBeanHttpResult);
                        }
                    }).subscribe(new Action1<NewsContentBean.CommentsBean>() {
                @Override
                public void call(NewsContentBean.CommentsBean commentsBean) {
                    editInput.setText("");
                    if (commentsBean != null) {
                        ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.send_dicuss_success));
                        Debug.e(TAG, "commentsBean != null" + commentsBean.getComment());
                        // All three lists get an insert at index 0 so they stay aligned.
                        dataDicussess.add(0, commentsBean);
                        isLike.add(0, false);
                        likeNum.add(0, 0);
                        showDataDisussess();
                    } else {
                        ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.send_dicuss_success_wait_check));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Debug.d(TAG, throwable.getMessage());
                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.send_dicuss_failure));
                }
            });
        }
    }

    /**
     * 添加赞
     *
     * @param position 第几条评论
     */
    private void addLike(final int position) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            showLoading();
            if (addLikeEntity == null) {
                addLikeEntity = new AddLikeEntity();
            }
            NetWork.getApi()
                    .addLike(addLikeEntity.getParam(dataDicussess.get(position).getCommentID()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .subscribe(new Action1<HttpResult<Object>>() {
                        @Override
                        public void call(HttpResult<Object> addLikeEntityHttpResult) {
                            if (addLikeEntityHttpResult.isSuccess()) {
                                DicussLikeRecord dicussLikeRecord = new DicussLikeRecord();
                                dicussLikeRecord.setCommentId(dataDicussess.get(position).getCommentID());
                                dicussLikeRecord.save();
                                isLike.set(position, true);
                                likeNum.set(position, likeNum.get(position) + 1);
                                adaterDicuss.notifyItemChanged(position);
                            } else {
                                ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.like_failure));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Debug.d(TAG, throwable.getMessage());
                            ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.like_failure));
                        }
                    });
        }

    }

    /**
     * 订阅栏目
     *
     * @param position 第几个订阅
     */
    private void subscribe(final int position) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            final NewsContentBean.ColumnBean columnBean = dataSubscribes.get(position);
            showLoading();
            if (subscribeEntity == null) {
                subscribeEntity = new SubscribeEntity();
            }
            NetWork.getApi().itemSubscribe(subscribeEntity.getParams(getLocalUserId(), columnBean.getColumnID(), columnBean.isSubscribed() ? "unsubscribe" : "subscribe"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    }).subscribe(new Action1<HttpResult<Object>>() {
                @Override
                public void call(HttpResult<Object> response) {
                    if (response.isSuccess()) {
                        ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(columnBean.isSubscribed() ? R.string.subscribe_unsub_success : R.string.subscribe_sub_success));
                        NewsContentBean.ColumnBean item = dataSubscribes.get(position);
                        item.setSubscribe(columnBean.isSubscribed() ? 0 : 1);
                        dataSubscribes.set(position, item);
                        adapterSubscribe.notifyItemChanged(position);
                    } else {
                        ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(columnBean.isSubscribed() ? R.string.subscribe_unsub_failed : R.string.subscribe_sub_failed));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // An error shows the failure text for the current state, which the request did
                    // not change.
                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(columnBean.isSubscribed() ? R.string.subscribe_unsub_failed : R.string.subscribe_sub_failed));
                }
            });
        }
    }

    /**
     * 收藏或取消收藏
     */
    @OnClick(R.id.img_favor)
    public void addFavor() {
        if (!isLogin(this)) {
            return;
        } else {
            if (!NetWorkUtil.isConnected()) {
                ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            } else {
                showLoading();
                if (addFavorEntity == null) {
                    addFavorEntity = new AddFavorEntity();
                }
                NetWork.getApi()
                        .favorOrCancelFavor(addFavorEntity.getParam(newsId, String.valueOf(getLocalUserId()), isFavor ? "cancle_collect_news" : "collect_news"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                            @Override
                            public Observable<Object> call(HttpResult<Object> addFavorEntityHttpResult) {
                                return NetWork.flatResponse(addFavorEntityHttpResult);
                            }
                        })
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (isFavor) {
                                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.collect_cancel_success));
                                } else {
                                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.collect_success));
                                }
                                isFavor = !isFavor;
                                if (isFavor) {
                                    imgFavor.setImageResource(R.drawable.ic_favor_select);
                                } else {
                                    imgFavor.setImageResource(R.drawable.ic_favor_unselect);
                                }
                                hideLoading();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (isFavor) {
                                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.collect_cancel_failure));
                                } else {
                                    ToastUtil.Infotoast(NewsContentActivity.this, getResources().getString(R.string.collect_failure));
                                }
                                hideLoading();
                            }
                        });
            }
        }

    }

    /**
     * 返回
     */
    @OnClick(R.id.img_back)
    public void closeActivity() {
        finish();
    }

    /**
     * The default back handling runs first. If the loading overlay is still visible, the retry
     * button is then made visible.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (rlLoading.getVisibility() == View.VISIBLE) {
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every pending runnable and message on handlerNews, including the delayed overlay
     * hides and SHOW_IMAGE calls, so none of them reach the WebView after destroy. Child views are
     * removed before the WebView is destroyed. The RxBus subscription is ended so refresh events
     * stop calling getData on this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerNews.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (!refreshEventSubscription.isUnsubscribed()) {
            refreshEventSubscription.unsubscribe();
        }
    }

    /**
     * Layout used by the base activity for this screen.
     */
    @Override
    protected int bindLayout() {
        return R.layout.activity_news_content;
    }

    /**
     * Marks this screen as not live for the video base class.
     */
    @Override
    protected boolean isLive() {
        return false;
    }

    /**
     * 处理网页图片显示、打开大图及打开链接
     */
    private Handler handlerNews = new Handler() {
        // Handles on the main thread the work that bridge calls and load callbacks queue.
        // SHOW_IMAGE calls the page function showImage with the URL as a JS literal and its index.
        // OPEN_IMAGE_PAGE opens the pager at arg1 over all image URLs, and the cast requires
        // images to be an ArrayList. OPEN_LINK opens the link with the article's share info.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_IMAGE:
                    // The URL goes through toJsString so that quotes or backslashes in it cannot
                    // break the javascript: call.
                    webView.loadUrl("javascript:showImage(" + toJsString(msg.getData().getString(KEY_IMAGE_URL)) + ", " + msg.getData().getInt(KEY_IMAGE_POSITION) + ")");
                    break;
                case OPEN_IMAGE_PAGE:
                    ImagePagerActivity.launch(NewsContentActivity.this, msg.arg1, (ArrayList<String>) images);
                    break;
                case OPEN_LINK:
                    String link = msg.getData().getString("link");
                    OutLinkActivity.launch(NewsContentActivity.this, link, newsContentBean.getShareInfo());
                    break;
            }
        }
    };

    /**
     * 将字符串转为js字符串字面量
     */
    private static String toJsString(String value) {
        return new Gson().toJson(value).replace("%", "\\u0025");
    }

    /**
     * 供网页js调用的接口
     */
    public final class News {

        News() {
        }

        /**
         * Returns the article HTML of the current bean, which the page renders as its body. It
         * relies on newsContentBean being set, which is true whenever showData loaded the
         * template.
         */
        @JavascriptInterface
        public String getContent() {
            return newsContentBean.getContent();
        }

        /**
         * The page passes the index of the tapped image, and the image pager opens at that
         * position.
         */
        @JavascriptInterface
        public void openImage(int positon) {
            Debug.e(TAG, "openImage");
            Message message = new Message();
            message.arg1 = positon;
            message.what = OPEN_IMAGE_PAGE;
            handlerNews.sendMessage(message);
        }

        /**
         * Links containing "newsShare.php", "welfareShare.php" or "pcActivity.php" are dropped
         * here. Any other link opens in OutLinkActivity with the article's share info.
         */
        @JavascriptInterface
        public void openLink(String link) {
            Debug.e(TAG, "openLink");
            if (!link.contains("newsShare.php") && !link.contains("welfareShare.php") && !link.contains("pcActivity.php")) {
                Message message = handlerNews.obtainMessage(OPEN_LINK);
                Bundle bundle = new Bundle();
                bundle.putString("link", link);
                message.setData(bundle);
                handlerNews.sendMessage(message);
            }
        }

        /**
         * Shows the page-supplied text as a toast and logs it.
         */
        @JavascriptInterface
        public void appalert(String alert) {
            Debug.e(TAG, "appalert" + alert);
            ToastUtil.Infotoast(NewsContentActivity.this, alert);
        }

    }

    /**
     * The video area gets no extra margin on this screen.
     */
    @Override
    protected int videoMargin() {
        return 0;
    }

}
