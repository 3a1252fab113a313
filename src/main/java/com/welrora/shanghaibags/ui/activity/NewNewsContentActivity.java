/*
 * Shows a single news item. initData sets up a WebView and, when the device is online, getData
 * fetches the item by id; processData then fills the comment, like-state and related lists, and
 * showData draws everything. The article body is not loaded from a URL: a bundled HTML page is
 * loaded, the page pulls the body through the News JavaScript bridge, and once progress reaches
 * 100 each image address is pushed back into the page via handlerNews. Likes, favourites,
 * comments, comment likes and column subscriptions each send their own request and change local
 * state only on success. News likes and comment likes are also stored in a local database, so they
 * are still shown after the screen is reopened.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.DicussLikeRecord;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.NewsLikeRecord;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.AddFavorEntity;
import com.welrora.shanghaibags.network.apiEntity.AddLikeEntity;
import com.welrora.shanghaibags.network.apiEntity.LikeEntity;
import com.welrora.shanghaibags.network.apiEntity.NewNewsContentEntity;
import com.welrora.shanghaibags.network.apiEntity.SendDiscussEntity;
import com.welrora.shanghaibags.network.apiEntity.SubscribeEntity;
import com.welrora.shanghaibags.ui.adapter.NewsContentDiscussAdapter;
import com.welrora.shanghaibags.ui.adapter.NewsContentOtherNewsAdapter;
import com.welrora.shanghaibags.ui.adapter.NewsContentSubscribeAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.TimeUtil;
import com.welrora.shanghaibags.util.ToastUtil;
import com.welrora.shanghaibags.util.UmShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新闻内容显示页面（新接口 news_info）
 */
public class NewNewsContentActivity extends BaseVideoActivity {

    /**
     * 新闻id
     */
    private static final String KEY_NEWS_ID = "news_id";

    private final String TAG = getClass().getName();

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.img_dicuss)
    ImageView imgDicuss;
    @BindView(R.id.img_newscontent_like)
    ImageView imgLike;
    @BindView(R.id.text_news_like_num)
    TextView textNewsLikeNum;
    @BindView(R.id.img_bottom_share)
    ImageView imgBottomShare;
    @BindView(R.id.text_dicuss)
    TextView textDicuss;
    @BindView(R.id.rl_dicuss)
    RelativeLayout rlDicuss;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_b_all)
    LinearLayout ll_b_all;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_column_name)
    TextView textColumnName;
    @BindView(R.id.rl_report)
    RelativeLayout rlReport;
    @BindView(R.id.text_writer)
    TextView textWriter;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.img_arrow_right)
    ImageView imgArrowRight;
    @BindView(R.id.text_reporter_name)
    TextView textReporterName;
    @BindView(R.id.text_description)
    TextView textDescription;
    @BindView(R.id.img_favor)
    ImageView imgFavor;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rl_abstract)
    RelativeLayout rlAbstract;
    @BindView(R.id.text_abstract)
    TextView textAbstract;
    /**
     * 网页容器，WebView 在代码中创建后加入
     */
    @BindView(R.id.webView1)
    ViewGroup mViewParent;
    @BindView(R.id.recyclerView_subscribe)
    RecyclerView recyclerViewSubscribe;
    @BindView(R.id.recyclerView_dicuss)
    RecyclerView recyclerViewDicuss;
    @BindView(R.id.ll_dicuss_list)
    LinearLayout llDicussList;
    @BindView(R.id.recyclerView_other_news)
    RecyclerView recyclerViewOtherNews;
    @BindView(R.id.ll_other_news)
    LinearLayout llOtherNews;

    /**
     * Created in code in initData and added to mViewParent; onDestroy destroys it.
     */
    private WebView webView;

    /**
     * Each adapter is created the first time its list is non-empty and afterwards only notified,
     * so the list objects it holds must never be replaced, only cleared and refilled.
     */
    private NewsContentSubscribeAdapter adapterSubscribe;
    private NewsContentDiscussAdapter adaterDicuss;
    private NewsContentOtherNewsAdapter adaterOtherNews;
    private Reporter reporter;
    private NewsContentBean newsContentBean;
    private List<NewsContentBean.ColumnBean> dataSubscribes;
    private List<NewsContentBean.CommentsBean> dataDicussess;
    /**
     * 评论是否点过赞、评论点赞数，与 dataDicussess 一一对应
     */
    private List<Boolean> isLike;
    /**
     * Local copy of each comment's like count. It is raised by one after a successful comment like
     * and is not read from the server again until the next getData.
     */
    private List<Integer> likeNum;
    private List<NewsContentBean.ListBean> dataOtherNews;
    /**
     * Share data taken from the loaded item in showData. It is null until then, and it is passed
     * to out-link screens and to the base class through getSharedObject.
     */
    private SharedObject sharedObject;
    /**
     * 新闻内容中的图片地址
     */
    private List<String> images;

    /**
     * Request parameter builders; each is created lazily on first use and reused afterwards.
     */
    private NewNewsContentEntity newNewsContentEntity;
    private LikeEntity likeEntity;
    private AddFavorEntity addFavorEntity;
    private SendDiscussEntity sendDiscussEntity;
    private AddLikeEntity addLikeEntity;
    private SubscribeEntity subscribeEntity;

    /**
     * The comment input popup is built on the first open and kept; its EditText is cleared each
     * time the popup is dismissed.
     */
    private PopupWindow popInput;
    private EditText editInput;

    private String newsId;
    /**
     * Whether this device has liked the news. It is read from the local like record in initData
     * and flipped after each successful like or unlike.
     */
    private boolean isDoLike = false;
    /**
     * The like count shown on screen. showData sets it from the server; after that it moves by one
     * locally and never goes below zero.
     */
    private int newsLikeNum = 0;
    /**
     * Favourite state starts false on every open and is flipped only after a successful favourite
     * request.
     */
    private boolean isFavor = false;

    /**
     * Message codes for handlerNews: push an image into the page, open the image pager, or open an
     * outside link.
     */
    private final int SHOW_IMAGE = 1;
    private final int OPEN_IMAGE_PAGE = 2;
    private final int OPEN_LINK = 3;
    /**
     * Bundle keys carried by SHOW_IMAGE messages.
     */
    private final String KEY_IMAGE_POSITION = "key_image_position";
    private final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    public static void launch(Context context, String newsId) {
        Intent intent = new Intent(context, NewNewsContentActivity.class);
        intent.putExtra(KEY_NEWS_ID, newsId);
        context.startActivity(intent);
        // The custom transition applies only when the screen is started from an Activity; any
        // other context gets the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_new_news_content;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.news_content_page_name);
    }

    /**
     * Null until showData has run, so a share triggered before the content loads receives null.
     */
    @Override
    protected SharedObject getSharedObject() {
        return sharedObject;
    }

    @Override
    protected boolean isLive() {
        return false;
    }

    @Override
    protected int videoMargin() {
        return 0;
    }

    /**
     * 全屏播放时只留播放器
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

    @Override
    protected void initData() {
        setOpenFlingClose(true);
        newsId = getIntent().getStringExtra(KEY_NEWS_ID);
        //判断是否点过赞
        isDoLike = DataSupport.where("newsid = ?", newsId).findFirst(NewsLikeRecord.class) != null;

        // images starts empty, so the progress callback has nothing to push into the page until
        // getData replaces the list.
        dataSubscribes = new ArrayList<>();
        dataDicussess = new ArrayList<>();
        isLike = new ArrayList<>();
        likeNum = new ArrayList<>();
        dataOtherNews = new ArrayList<>();
        images = new ArrayList<>();

        //初始化WebView，放入容器
        webView = new WebView(this);
        // The height wraps the page, so the article grows with its content; the WebView's own
        // scroll bars are switched off just below.
        mViewParent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        // Password saving is disabled, while JavaScript and DOM storage are enabled because the
        // bundled page runs script that calls back into News.
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptEnabled(true);
        // A wide view port combined with overview mode lays the page out at its declared width and
        // then fits that width to the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        // When online, the normal cache rules apply. When offline, cached copies are used even if
        // stale, and the network is tried only when nothing is cached.
        if (NetWorkUtil.isConnected()) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Work happens only once progress reaches 100, after which the loading overlay is
                // removed. With three images, the loop posts three SHOW_IMAGE messages carrying
                // positions 0, 1 and 2, which are handled later on the handler's thread.
                if (newProgress == 100) {
                    // Each image of the content is handed to the page's showImage(url, i).
                    for (int i = 0; i < images.size(); i++) {
                        Message msg = new Message();
                        msg.what = SHOW_IMAGE;
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_IMAGE_POSITION, i);
                        bundle.putString(KEY_IMAGE_URL, images.get(i));
                        msg.setData(bundle);
                        handlerNews.sendMessage(msg);
                    }
                    hideLoading();
                    rlLoading.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links that start with http are inspected. Join-activity pages open in
                // OutLinkActivity with the current share data; welfare, activity and news share
                // pages open their own screens using the id PatternUtil extracts. The checks run
                // in order, so a URL that matches several markers takes the first matching branch.
                if (url.startsWith("http")) {
                    if (url.contains("activity_join.php") || url.contains("activity_join_new.php")) {
                        OutLinkActivity.launch(NewNewsContentActivity.this, url, sharedObject);
                    } else if (url.contains("welfareShare.php")) {
                        WelfareDetailActivity.launch(NewNewsContentActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("pcActivity.php")) {
                        ActivityDetailActivity.launch(NewNewsContentActivity.this, PatternUtil.getId(url));
                    } else if (url.contains("newsShare.php")) {
                        NewsContentActivity.launch(NewNewsContentActivity.this, PatternUtil.getId(url));
                    }
                }
                // Returning true for every URL means the WebView never navigates away from the
                // bundled page by itself; links that match none of the checks are simply dropped.
                return true;
            }
        });

        // When offline, no request is sent and the retry bar is shown over the loading area.
        if (NetWorkUtil.isConnected()) {
            getData();
        } else {
            rlLoading.setVisibility(View.VISIBLE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        imgBottomShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare(v, newsId, UmShareUtil.SHARE_TYPE_NEWS);
            }
        });
        // Playback starts only after the content has loaded and has a non-empty video address;
        // before that, a tap does nothing.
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
                // The reporter screen opens only for a reporter with attention equal to 1 and an
                // id other than -1; the reporter is passed to it as a JSON string.
                if (reporter != null && reporter.getAttention() == 1 && reporter.getId() != -1) {
                    JournalistDetailActivity.launch(NewNewsContentActivity.this, JsonUtils.toString(reporter));
                }
            }
        });
    }

    /**
     * 获取新闻内容
     */
    @OnClick(R.id.ll_retry)
    public void getData() {
        // The loading dialog and the overlay are both shown and the retry bar is hidden, so a
        // retry tap starts from the same state as the first load.
        showLoading();
        rlLoading.setVisibility(View.VISIBLE);
        llRetry.setVisibility(View.GONE);
        if (newNewsContentEntity == null) {
            newNewsContentEntity = new NewNewsContentEntity();
        }
        // A local user id of -1 is sent as an empty string; any other id, for example 42, is sent
        // as "42".
        NetNewWork.getApi()
                .newnewsContent(newNewsContentEntity.getParam(newsId, getLocalUserId() == -1 ? "" : String.valueOf(getLocalUserId())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<NewsContentBean>, Observable<NewsContentBean>>() {
                    @Override
                    public Observable<NewsContentBean> call(HttpResult<NewsContentBean> newsContentBeanHttpResult) {
                        return NetNewWork.flatResponse(newsContentBeanHttpResult);
                    }
                })
                .subscribe(new Action1<NewsContentBean>() {
                    @Override
                    public void call(NewsContentBean sourceNewsContentBean) {
                        // The item is stored first because processData, showData and the News
                        // bridge all read newsContentBean. images is replaced with the addresses
                        // that ImageUtil.getImgStr extracts from the content. The loading dialog
                        // is not closed on this path: showData closes it at once for empty
                        // content, and otherwise the page's progress callback closes it.
                        newsContentBean = sourceNewsContentBean;
                        images = ImageUtil.getImgStr(newsContentBean.getContent());
                        processData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.e(TAG, throwable.getMessage());
                        // On failure, the overlay stays up with the retry bar on it, and the
                        // loading dialog is closed.
                        rlLoading.setVisibility(View.VISIBLE);
                        llRetry.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                });
    }

    /**
     * 整理订阅、评论（及其点赞状态）、相关推荐数据后显示
     */
    private void processData() {
        // All five lists are cleared before they are refilled, so a retry does not stack new rows
        // onto old ones; the adapters hold these same list objects.
        dataSubscribes.clear();
        dataDicussess.clear();
        isLike.clear();
        likeNum.clear();
        dataOtherNews.clear();
        if (!ListUtil.isEmpty(newsContentBean.getColumn())) {
            dataSubscribes.addAll(newsContentBean.getColumn());
        }
        if (!ListUtil.isEmpty(newsContentBean.getComments())) {
            dataDicussess.addAll(newsContentBean.getComments());
        }
        // The liked state is rebuilt from every stored comment-like record: a comment counts as
        // liked if any record has its id. The nested loop costs comments times records
        // comparisons; for example, 20 comments and 100 records mean up to 2000 equals calls.
        List<DicussLikeRecord> dicussLikeRecords = DataSupport.findAll(DicussLikeRecord.class);
        for (NewsContentBean.CommentsBean commentsBean : dataDicussess) {
            boolean liked = false;
            for (DicussLikeRecord record : dicussLikeRecords) {
                if (record.getCommentId().equals(commentsBean.getCommentID())) {
                    liked = true;
                    break;
                }
            }
            // isLike and likeNum get exactly one entry per comment, in the same order as the
            // comments, which both the discussion adapter and addLike rely on.
            isLike.add(liked);
            likeNum.add(commentsBean.getGoodCount());
        }
        if (!ListUtil.isEmpty(newsContentBean.getOutlink())) {
            dataOtherNews.addAll(newsContentBean.getOutlink());
        }
        reporter = newsContentBean.getReporter();
        showData();
    }

    /**
     * 显示新闻内容，评论，订阅，相关推荐
     */
    private void showData() {
        // Share data is refreshed first, so share and out-link actions triggered after this point
        // use the loaded item.
        sharedObject = newsContentBean.getShareInfo();
        // A closeComment value of 1 hides the comment entry; any other value shows it.
        if (newsContentBean.getCloseComment() == 1) {
            textDicuss.setVisibility(View.GONE);
            imgDicuss.setVisibility(View.GONE);
        } else {
            textDicuss.setVisibility(View.VISIBLE);
            imgDicuss.setVisibility(View.VISIBLE);
        }
        // The video area appears only when there is a video address, with the poster image loaded
        // as its preview.
        if (TextUtils.isEmpty(newsContentBean.getVideoURL())) {
            rlImgVideo.setVisibility(View.GONE);
        } else {
            rlImgVideo.setVisibility(View.VISIBLE);
            ImageUtil.load(this, imgVideo, newsContentBean.getVideoPoster());
        }
        newsLikeNum = newsContentBean.getZcnum();
        setNewsLikeNum();
        // newstime is parsed with Long.valueOf, so it must be a decimal number string; a
        // non-numeric value throws NumberFormatException here.
        textTime.setText(TimeUtil.getDescriptionTime(Long.valueOf(newsContentBean.getNewstime())));
        textColumnName.setText(newsContentBean.getColumnName());
        textTitle.setText(newsContentBean.getTitle());
        // The writer text is set only when a writer is present; an empty writer leaves whatever
        // text the layout already shows.
        if (!TextUtils.isEmpty(newsContentBean.getWriter())) {
            textWriter.setText(newsContentBean.getWriter());
        }
        setVideoTitle(newsContentBean.getTitle());
        if (reporter != null && !TextUtils.isEmpty(reporter.getName())) {
            rlReport.setVisibility(View.VISIBLE);
            // The arrow appears for attention equal to 1, the same flag the click handler in
            // bindEvent checks.
            imgArrowRight.setVisibility(reporter.getAttention() == 1 ? View.VISIBLE : View.GONE);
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
        // When there is no body, the overlay is closed at once, because no page load will reach
        // the progress callback.
        if (TextUtils.isEmpty(newsContentBean.getContent())) {
            hideLoading();
            rlLoading.setVisibility(View.GONE);
        } else {
            //加载本地html，内容由js通过 news.getContent() 取得
            webView.addJavascriptInterface(new News(), "news");
            webView.loadUrl("file:///android_asset/news.html");
        }
        // The three lists are shown whether or not the item has a body.
        showDataSubscribes();
        showDataDisussess();
        showDataOtherNews();
    }

    /**
     * 显示点赞状态与点赞数，超过99显示99+
     */
    private void setNewsLikeNum() {
        imgLike.setImageResource(isDoLike ? R.drawable.ic_newscontent_like_red : R.drawable.ic_newscontent_like);
        // For example, a count of 99 shows "99" and a count of 100 shows "99+".
        textNewsLikeNum.setText(newsLikeNum > 99 ? "99+" : String.valueOf(newsLikeNum));
    }

    private void showDataSubscribes() {
        // An empty list hides the block. The adapter and its layout manager are set up on the
        // first non-empty result, and later results only notify the adapter; the other two lists
        // follow the same pattern.
        if (ListUtil.isEmpty(dataSubscribes)) {
            recyclerViewSubscribe.setVisibility(View.GONE);
        } else {
            recyclerViewSubscribe.setVisibility(View.VISIBLE);
            if (adapterSubscribe == null) {
                NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewSubscribe.setLayoutManager(layoutManager);
                adapterSubscribe = new NewsContentSubscribeAdapter(dataSubscribes);
                recyclerViewSubscribe.setAdapter(adapterSubscribe);
                adapterSubscribe.setOnSubscirbeListener(new NewsContentSubscribeAdapter.OnSubscirbeListener() {
                    @Override
                    public void onSubscribe(View v, int position) {
                        // Subscribing requires isLogin to return true; otherwise nothing is sent.
                        if (isLogin(NewNewsContentActivity.this)) {
                            subscribe(position);
                        }
                    }
                });
            } else {
                adapterSubscribe.notifyDataSetChanged();
            }
        }
    }

    private void showDataDisussess() {
        if (ListUtil.isEmpty(dataDicussess)) {
            llDicussList.setVisibility(View.GONE);
        } else {
            llDicussList.setVisibility(View.VISIBLE);
            if (adaterDicuss == null) {
                NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewDicuss.setLayoutManager(layoutManager);
                adaterDicuss = new NewsContentDiscussAdapter(dataDicussess, isLike, likeNum);
                recyclerViewDicuss.setAdapter(adaterDicuss);
                adaterDicuss.setOnLikeListener(new NewsContentDiscussAdapter.OnLikeListener() {
                    @Override
                    public void onLike(View v, int position) {
                        // A tap on a comment already marked as liked sends nothing.
                        if (!isLike.get(position)) {
                            addLike(position);
                        }
                    }
                });
            } else {
                adaterDicuss.notifyDataSetChanged();
            }
        }
    }

    private void showDataOtherNews() {
        if (ListUtil.isEmpty(dataOtherNews)) {
            llOtherNews.setVisibility(View.GONE);
        } else {
            llOtherNews.setVisibility(View.VISIBLE);
            if (adaterOtherNews == null) {
                NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                recyclerViewOtherNews.setLayoutManager(layoutManager);
                adaterOtherNews = new NewsContentOtherNewsAdapter(dataOtherNews);
                recyclerViewOtherNews.setAdapter(adaterOtherNews);
                adaterOtherNews.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The tapped related item is routed by linkIntent according to its link
                        // type, link, share data and show mode.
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
     * 点赞或取消点赞
     */
    @OnClick(R.id.rl_newscontent_like)
    public void likeOrCancelLike() {
        // Connectivity is checked before the loading dialog appears, so an offline tap only shows
        // a toast.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        showLoading();
        if (likeEntity == null) {
            likeEntity = new LikeEntity();
        }
        // The action name follows the current state: news_vote when the news is not yet liked,
        // cancel_news_vote when it is. The raw HttpResult is checked in the success callback
        // instead of being unwrapped.
        NetWork.getApi()
                .likeOrCancelLike(likeEntity.getParam(newsId, getLocalUserId(), !isDoLike ? "news_vote" : "cancel_news_vote"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog closes on unsubscribe, which covers a success, a failed reply
                        // and an error alike.
                        hideLoading();
                    }
                })
                .subscribe(new Action1<HttpResult<Object>>() {
                    @Override
                    public void call(HttpResult<Object> response) {
                        if (!response.isSuccess()) {
                            // isDoLike has not been flipped yet, so the message still describes
                            // the action that was attempted.
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_failure : R.string.like_failure));
                            return;
                        }
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_success : R.string.like_success));
                        // 本地记录点赞，下次打开时显示已赞
                        if (isDoLike) {
                            // An unlike deletes the stored record and lowers the count, stopping
                            // at zero; a like stores a new record and raises the count. For
                            // example, a liked item with a count of 5 drops to 4 after a
                            // successful unlike, and its record is removed.
                            NewsLikeRecord newsLikeRecord = DataSupport.where("newsid = ?", newsId).findFirst(NewsLikeRecord.class);
                            if (newsLikeRecord != null) {
                                newsLikeRecord.delete();
                            }
                            if (newsLikeNum > 0) {
                                newsLikeNum = newsLikeNum - 1;
                            }
                        } else {
                            NewsLikeRecord newsLikeRecord = new NewsLikeRecord();
                            newsLikeRecord.setNewsid(newsId);
                            newsLikeRecord.save();
                            newsLikeNum = newsLikeNum + 1;
                        }
                        // The flag is flipped only after the stored record and the count are
                        // updated, so the branch above sees the state from before the tap.
                        isDoLike = !isDoLike;
                        setNewsLikeNum();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(isDoLike ? R.string.like_cancel_failure : R.string.like_failure));
                    }
                });
    }

    /**
     * 收藏或取消收藏
     */
    @OnClick(R.id.img_favor)
    public void addFavor() {
        if (!isLogin(this)) {
            return;
        }
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        showLoading();
        if (addFavorEntity == null) {
            addFavorEntity = new AddFavorEntity();
        }
        // cancle_collect_news is sent when the item is marked as a favourite and collect_news
        // otherwise; because isFavor starts false on every open, the first tap sends collect_news.
        NetWork.getApi()
                .favorOrCancelFavor(addFavorEntity.getParam(newsId, String.valueOf(getLocalUserId()), isFavor ? "cancle_collect_news" : "collect_news"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(HttpResult<Object> response) {
                        return NetWork.flatResponse(response);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The toast is chosen before the flip, so it describes the action just
                        // completed; the icon is then redrawn to show the new state.
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(isFavor ? R.string.collect_cancel_success : R.string.collect_success));
                        isFavor = !isFavor;
                        imgFavor.setImageResource(isFavor ? R.drawable.ic_favor_select : R.drawable.ic_favor_unselect);
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(isFavor ? R.string.collect_cancel_failure : R.string.collect_failure));
                        // This action closes the dialog by hand in both callbacks rather than on
                        // unsubscribe.
                        hideLoading();
                    }
                });
    }

    /**
     * 弹出评论输入框（需登录）
     */
    @OnClick(R.id.text_dicuss)
    public void openInput(View view) {
        if (!isLogin(this)) {
            return;
        }
        // The popup is built only once; later calls just show it again.
        if (popInput == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_news_content_input, null);
            FontsManager.changeFonts(contentView);
            // The popup is focusable so the EditText can take input; the empty BitmapDrawable
            // background together with outside-touchable lets a tap outside the popup dismiss it.
            popInput = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInput.setAnimationStyle(R.style.NewContentAnim);
            popInput.setBackgroundDrawable(new BitmapDrawable());
            popInput.setOutsideTouchable(true);
            popInput.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing on dismiss means that cancel, a tap outside and a successfully sent
                    // comment all leave an empty box for the next time.
                    editInput.setText("");
                }
            });
            editInput = (EditText) contentView.findViewById(R.id.edit_input);
            contentView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popInput.dismiss();
                }
            });
            contentView.findViewById(R.id.txt_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = editInput.getText().toString();
                    // Empty input is ignored, so Send does nothing until text is typed; the popup
                    // stays open while the request is running.
                    if (!TextUtils.isEmpty(input)) {
                        sendDiscuss(input);
                    }
                }
            });
        }
        // Resize mode lets the window shrink for the keyboard, so the popup sits above it.
        popInput.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInput.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        editInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 发送评论
     */
    private void sendDiscuss(String msg) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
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
                    public Observable<NewsContentBean.CommentsBean> call(HttpResult<NewsContentBean.CommentsBean> response) {
                        return NetWork.flatResponse(response);
                    }
                })
                .subscribe(new Action1<NewsContentBean.CommentsBean>() {
                    @Override
                    public void call(NewsContentBean.CommentsBean commentsBean) {
                        // The popup is dismissed on every successful reply, which also clears the
                        // input.
                        popInput.dismiss();
                        // A null comment gets the wait-for-check message, and no row is added.
                        if (commentsBean != null) {
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(R.string.send_dicuss_success));
                            // A returned comment goes to the top, and isLike and likeNum get
                            // matching entries at index 0 so the three lists stay aligned;
                            // showDataDisussess then either creates the adapter or notifies it.
                            dataDicussess.add(0, commentsBean);
                            isLike.add(0, false);
                            likeNum.add(0, 0);
                            showDataDisussess();
                        } else {
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(R.string.send_dicuss_success_wait_check));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(R.string.send_dicuss_failure));
                    }
                });
    }

    /**
     * 给评论点赞
     *
     * @param position 第几条评论
     */
    private void addLike(final int position) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        if (addLikeEntity == null) {
            addLikeEntity = new AddLikeEntity();
        }
        // No loading dialog is shown for comment likes.
        NetWork.getApi()
                .addLike(addLikeEntity.getParam(dataDicussess.get(position).getCommentID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<Object>>() {
                    @Override
                    public void call(HttpResult<Object> response) {
                        if (response.isSuccess()) {
                            // On success, the like is stored locally so that processData marks the
                            // comment as liked next time. The count at position goes up by one,
                            // for example from 3 to 4, and only that row is redrawn.
                            DicussLikeRecord dicussLikeRecord = new DicussLikeRecord();
                            dicussLikeRecord.setCommentId(dataDicussess.get(position).getCommentID());
                            dicussLikeRecord.save();
                            isLike.set(position, true);
                            likeNum.set(position, likeNum.get(position) + 1);
                            adaterDicuss.notifyItemChanged(position);
                        } else {
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(R.string.like_failure));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(R.string.like_failure));
                    }
                });
    }

    /**
     * 订阅或取消订阅栏目
     *
     * @param position 第几个订阅
     */
    private void subscribe(final int position) {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }
        // The item and its current state are captured before the request, so the callbacks toggle
        // and report relative to the state at tap time.
        final NewsContentBean.ColumnBean columnBean = dataSubscribes.get(position);
        final boolean subscribed = columnBean.isSubscribed();
        showLoading();
        if (subscribeEntity == null) {
            subscribeEntity = new SubscribeEntity();
        }
        NetWork.getApi()
                .itemSubscribe(subscribeEntity.getParams(getLocalUserId(), columnBean.getColumnID(), subscribed ? "unsubscribe" : "subscribe"))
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
                    public void call(HttpResult<Object> response) {
                        if (response.isSuccess()) {
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(subscribed ? R.string.subscribe_unsub_success : R.string.subscribe_sub_success));
                            // setSubscribe gets 0 after an unsubscribe and 1 after a subscribe,
                            // and only that row is redrawn.
                            columnBean.setSubscribe(subscribed ? 0 : 1);
                            adapterSubscribe.notifyItemChanged(position);
                        } else {
                            ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(subscribed ? R.string.subscribe_unsub_failed : R.string.subscribe_sub_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.Infotoast(NewNewsContentActivity.this, getResources().getString(subscribed ? R.string.subscribe_unsub_failed : R.string.subscribe_sub_failed));
                    }
                });
    }

    /**
     * 返回
     */
    @OnClick(R.id.img_back)
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView was created in code rather than inflated, so it is released here: its child
        // views are removed first, then it is destroyed.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 处理网页图片显示、打开大图及打开链接
     */
    private Handler handlerNews = new Handler() {
        // Bound to the looper of the thread that created the activity; the bridge methods post
        // here so that page script calls and activity starts run on that thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_IMAGE:
                    // The address is turned into a quoted script string before it goes into the
                    // call. For example, a.jpg at position 2 becomes javascript:showImage("a.jpg",
                    // 2).
                    webView.loadUrl("javascript:showImage(" + toJsString(msg.getData().getString(KEY_IMAGE_URL)) + ", " + msg.getData().getInt(KEY_IMAGE_POSITION) + ")");
                    break;
                case OPEN_IMAGE_PAGE:
                    // The pager receives a copy of images as an ArrayList, since the extra must be
                    // Serializable; arg1 carries the index of the tapped image.
                    ImagePagerActivity.launch(NewNewsContentActivity.this, msg.arg1, new ArrayList<>(images));
                    break;
                case OPEN_LINK:
                    OutLinkActivity.launch(NewNewsContentActivity.this, msg.getData().getString("link"), sharedObject);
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

        @JavascriptInterface
        public String getContent() {
            // Returns the HTML body of the loaded item, reading newsContentBean at the moment of
            // the call.
            return newsContentBean.getContent();
        }

        @JavascriptInterface
        public void openImage(int position) {
            // obtainMessage returns a pooled Message that already targets handlerNews, and the
            // image index travels in arg1.
            Message message = handlerNews.obtainMessage(OPEN_IMAGE_PAGE);
            message.arg1 = position;
            handlerNews.sendMessage(message);
        }

        @JavascriptInterface
        public void openLink(String link) {
            // Links that carry the news, welfare or activity share markers are dropped here; every
            // other link is passed through the handler to open in OutLinkActivity.
            if (!link.contains("newsShare.php") && !link.contains("welfareShare.php") && !link.contains("pcActivity.php")) {
                Message message = handlerNews.obtainMessage(OPEN_LINK);
                Bundle bundle = new Bundle();
                bundle.putString("link", link);
                message.setData(bundle);
                handlerNews.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void appalert(String alert) {
            ToastUtil.Infotoast(NewNewsContentActivity.this, alert);
        }
    }
}
