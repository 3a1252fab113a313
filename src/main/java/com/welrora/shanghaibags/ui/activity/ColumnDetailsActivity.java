/*
 * Shows one column's list of past video episodes, plays the selected one in the player inherited
 * from the base video activity, and loads more by pulling the list. initData reads the launch
 * extras and requests page 1. Every load goes through getColumnDetails: a non-empty page 1 resets
 * state before its entries are added, and a short or empty page shows the end footer and turns
 * pulling off. columnDetails and the bgColor flags are indexed by the same positions, since
 * videoPlay sets flags by position and nowSelect, preSelect and autoPlayNum all index into both
 * lists. Picking a date restarts from page 1 with that date.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.orhanobut.logger.Logger;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.ColumnDetailsModel;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.ColumnDetailEntity;
import com.welrora.shanghaibags.ui.adapter.ColumnDetailsAdapter;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.timerpicker.DatePickerPop;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ColumnDetailsActivity extends BaseVideoActivity {
    private static final String TAG = "ColumnDetailsActivity";
    private static final String CHANNEL_ID = "ChannelId";
    private static final String NEWS_ID = "NewsId";
    private static final String CHANNEL_TITLE = "ChannelTitle";

    /**
     * Starts the screen with the three extras that initData reads back; initData treats a missing
     * id as -1.
     */
    public static void launch(Context context, int channelId, int newsId, String
            channelTitle) {
        Intent intent = new Intent(context, ColumnDetailsActivity.class);
        intent.putExtra(CHANNEL_ID, channelId);
        intent.putExtra(NEWS_ID, newsId);
        intent.putExtra(CHANNEL_TITLE, channelTitle);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return channelTitle;
    }

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.cl_past_list)
    CoordinatorLayout clPastList;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_live_action)
    ImageView imgLiveAction;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_intro)
    TextView textIntro;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.pr_recycler_view)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.ll_old_show)
    LinearLayout llOldShow;
    /**
     * True while the intro text is expanded; the toggle flips it and hands it to setOpenUp.
     */
    private boolean isOpenUp = false;
    private int channelId, newsId;
    private List<ColumnDetailsModel.ListBean> columnDetails;
    private View loadAllView;
    private ColumnDetailEntity columnDetailEntity;
    /**
     * Page to request next, starting at 1; a pull raises it before the request, and a failed or
     * offline request lowers it again, so the next pull asks for the same page.
     */
    private int page = 1;
    /**
     * A page with fewer entries than this counts as the last one: a page of 3 entries adds the
     * footer and turns pulling off.
     */
    private static final int THRESHOLD = 5;
    private ColumnDetailsAdapter columnDetailsAdapter;
    /**
     * Index that onCompletion advances to choose the next episode; videoPlay keeps it equal to the
     * selection.
     */
    private int autoPlayNum = 0;
    /**
     * One highlight flag per entry, true at the selected position and false elsewhere.
     */
    private List<Boolean> bgColor;
    private RecyclerView recyclerView;
    /**
     * Current and previous selected positions, -1 when nothing is selected; videoPlay uses
     * preSelect to clear the old highlight.
     */
    private int nowSelect = -1, preSelect = -1;
    private SimpleDateFormat dateFormat;
    private String channelTitle;
    private DatePickerPop datePickerPop;
    /**
     * Stays empty until a date is picked in the picker; every request passes it on.
     */
    private String date="";
    /**
     * Latest request, kept so that onDestroy can unsubscribe it.
     */
    private Subscription subscription;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getColumnDetails makes no request when both ids are still -1.
        channelId = intent.getIntExtra(CHANNEL_ID, -1);
        newsId = intent.getIntExtra(NEWS_ID, -1);
        channelTitle = intent.getStringExtra(CHANNEL_TITLE);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(channelTitle);
        columnDetails = new ArrayList<>();
        bgColor = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = prRecyclerView.getRefreshableView();
        // The adapter is built here, before any data arrives, so the list is set up even when the
        // first load fails.
        showColumnDetails();

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, ColumnDetailsActivity.this.getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else getColumnDetails(true,date);
    }


    @Override
    protected void bindEvent() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        imgLiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replays the selected episode; the button does nothing until an episode has been
                // selected.
                if (nowSelect!=-1&&columnDetails!=null)
                startVideoPlay(columnDetails.get(nowSelect).getVideoUrl());
            }
        });

        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOpenUp(isOpenUp = !isOpenUp);
            }
        });

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Raising page before the delayed call makes the request ask for the next page;
                // getColumnDetails rolls it back if the request cannot be made or fails.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getColumnDetails(false,date);
                    }
                },1000);
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.isConnected())
                    ToastUtil.Infotoast(ColumnDetailsActivity.this, ColumnDetailsActivity.this.getResources().getString(R.string.not_network));
                else {
                    rlRetry.setVisibility(View.GONE);
                    getColumnDetails(true,date);
                }
            }
        });
        llOldShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlRetry.getVisibility()== View.VISIBLE) return;
                showDatePickerPop();
            }
        });
    }

    /**
     * Lets the first empty page 1 show the no-data view, while a later empty page 1, such as one
     * for a picked date, only shows a toast and keeps the current list.
     */
    private boolean firstIn=true;
    private void showDatePickerPop() {
        // Created once and set to today's date; later calls only show or dismiss it.
        if (datePickerPop==null){
            Calendar c = Calendar.getInstance();
            datePickerPop = new DatePickerPop(this,c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
            datePickerPop.setOnDatePickerListener(new DatePickerPop.OnDatePickerListener() {
                @Override
                public void OnItemSelect(String date) {
                    ColumnDetailsActivity.this.date=date;
                    Logger.d(ColumnDetailsActivity.this.date);
                    // A picked date starts over from page 1; the old list is cleared only once the
                    // new page 1 arrives with entries.
                    page = 1;
                    getColumnDetails(true,ColumnDetailsActivity.this.date);
                }
            });
        }
        if (datePickerPop!=null&&datePickerPop.isShowing()) {
            datePickerPop.dismiss();
        }else if (datePickerPop!=null){
            datePickerPop.showPopWin(this);
        }

    }

    private void reset() {
        // Called only when a non-empty page 1 arrives, just before its entries are added, so the
        // old list, selection and highlights go away together.
        stopVideoPlay();
        page = 1;
        autoPlayNum = 0;
        nowSelect=-1;
        preSelect=-1;
        columnDetails.clear();
        // A new list, such as another date's, can be pulled for more again, whatever the last
        // list reached; a short first page ends it again.
        columnDetailsAdapter.removeFooterView();
        prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Cleared along with the list so the flags stay aligned with it; the success handler
        // refills them.
        if (bgColor != null) bgColor.clear();
    }

    //是否开启文本
    private void setOpenUp(boolean isOpen) {
        // Expanded shows up to 10 lines, while collapsed cuts the text at 2 lines with an
        // ellipsis, the same count that setVideoInfo checks to decide whether the arrow is needed.
        if (isOpen) {
            textIntro.setEllipsize(null);
            textIntro.setMaxLines(10);
            imgDown.setImageResource(R.drawable.ic_live_room_up);
        } else {
            textIntro.setEllipsize(TextUtils.TruncateAt.END);
            textIntro.setMaxLines(2);
            imgDown.setImageResource(R.drawable.ic_live_room_down);
        }
    }

    /**
     * Requests the current page for the channel and news ids and the given date; isRefresh only
     * decides whether the loading view shows. The argument is what this request sends, while the
     * date field is what later pulls send.
     */
    private void getColumnDetails(boolean isRefresh, String date) {
        if (!NetWorkUtil.isConnected()) {
                ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
                prRecyclerView.onRefreshComplete();
                // Undoes the pull's increment so that the next pull asks for the same page.
                if (page > 1) page--;
                return;
        }
        if (isRefresh)
            showLoading();
        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        // With neither id there is nothing to request.
        if (channelId == -1 && newsId == -1) return;
        if (columnDetailEntity == null) columnDetailEntity = new ColumnDetailEntity();
        // The request runs on the io scheduler and results arrive on the main thread; an error
        // anywhere in the chain, including in flatResponse, reaches the error handler below.
        subscription = NetNewWork.getApi().getNewColumnDetails(columnDetailEntity.getParam(channelId, newsId, page,date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<ColumnDetailsModel>, Observable<ColumnDetailsModel>>() {
                    @Override
                    public Observable<ColumnDetailsModel> call(HttpResult<ColumnDetailsModel> httpResult) {
                        return NetWork.flatResponse(httpResult);
                    }
                })
                .subscribe(new Action1<ColumnDetailsModel>() {
                    @Override
                    public void call(ColumnDetailsModel columnDetailsModel) {
                        // Ends the pull spinner whatever the response holds.
                        prRecyclerView.onRefreshComplete();
                        if (ListUtil.isEmpty(columnDetailsModel.getList())) {
                            // Empty page 1 on first entry shows the no-data view and hides the
                            // list, a later empty page 1 only toasts, and an empty later page
                            // means the end was reached, so the footer is added.
                            if (page == 1) {
                                if (firstIn){
                                    firstIn=false;
                                    textNotData.setVisibility(View.VISIBLE);
                                    clPastList.setVisibility(View.GONE);
                                }else ToastUtil.Infotoast(ColumnDetailsActivity.this,getString(R.string.column_date_no_show));
                            } else columnDetailsAdapter.addFooterView(loadAllView);
                            // Nothing more to pull in any empty case, until reset turns pulling
                            // back on.
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            if (firstIn) firstIn=false;
                            textNotData.setVisibility(View.GONE);
                            clPastList.setVisibility(View.VISIBLE);
                            // A new page 1 replaces the old list instead of adding to it; reset
                            // also puts autoPlayNum back to 0, so the first entry plays.
                            if (page == 1) reset();
                            columnDetails.addAll(columnDetailsModel.getList());
                            if (columnDetailsModel.getList().size() < THRESHOLD) {
                                columnDetailsAdapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showColumnDetails();
                            if (page == 1 && !ListUtil.isEmpty(columnDetails)) {
                                // Posted, so it runs after this handler has filled bgColor below
                                // and the list has been laid out; videoPlay sets a flag by
                                // position and needs that flag to exist.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPlay(autoPlayNum);
                                    }
                                });
                            }
                            // Appends one false flag per entry now in columnDetails; on page 1,
                            // after reset cleared the flags, this gives exactly one flag per item.
                            for (int i = 0; i < columnDetails.size(); i++) {
                                bgColor.add(false);
                            }
                            // Keeps the highlight on the playing entry when a later page arrives;
                            // on page 1, reset has already set nowSelect to -1.
                            if (nowSelect != -1) bgColor.set(nowSelect,true);
                        }
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        prRecyclerView.onRefreshComplete();
                        hideLoading();
                        // Rolls back the pull's increment so that the failed page is asked for
                        // again.
                        if (page > 1) page--;
                        // The retry view shows only when there is nothing to display; otherwise
                        // the entries already loaded stay visible.
                        if (ListUtil.isEmpty(columnDetails)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        } else showColumnDetails();

                    }
                });

    }

    @Override
    protected void changeView(boolean isFullScreen) {
        // Fullscreen hides the header and the list so that only the player remains.
        int visibilityFlag = isFullScreen ? View.GONE : View.VISIBLE;
        rlTop.setVisibility(visibilityFlag);
        clPastList.setVisibility(visibilityFlag);
    }


    @Override
    protected int videoMargin() {
        return 0;
    }

    @Override
    protected boolean isLive() {
        return false;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_column_details;
    }

    @Override
    protected SharedObject getSharedObject() {

        // Share data comes from the selected entry, so nowSelect must be a valid index when this
        // is called.
        return new SharedObject(columnDetails.get(nowSelect).getShareImage(), columnDetails.get(nowSelect)
                .getShareTitle(), columnDetails.get(nowSelect).getShareText(), columnDetails.get(nowSelect).getShareURL());
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);
        // Wraps back to the start: with 3 entries, finishing index 2 raises it to 3, which resets
        // it to 0.
        autoPlayNum++;
        if (autoPlayNum >= columnDetails.size()) autoPlayNum = 0;
        videoPlay(autoPlayNum);
    }

    private void showColumnDetails() {
        // The first call builds the adapter and the vertical layout; later calls only refresh the
        // rows.
        if (columnDetailsAdapter == null) {
            columnDetailsAdapter = new ColumnDetailsAdapter(columnDetails, bgColor);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(columnDetailsAdapter);
            columnDetailsAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Tapping another entry switches to it; tapping the selected entry restarts it
                    // only when it is not already playing.
                    if (nowSelect != position) videoPlay(position);
                    else if (!getIsStartPlaying()) videoPlay(position);
                }
            });

        } else columnDetailsAdapter.notifyDataSetChanged();
    }

    private void videoPlay(int position) {
        // Guards against positions beyond the list, such as an autoPlayNum left over from an
        // earlier list.
        if (ListUtil.isEmpty(columnDetails) || position >= columnDetails.size())
            return;
        // An entry without a video URL is skipped, and the selection stays where it was.
        if (columnDetails.get(position).getVideoUrl().isEmpty()) return;
        startVideoPlay(columnDetails.get(position).getVideoUrl());
        // When the selection changes, the selection, highlights and auto-play index all move.
        // Moving from 1 to 3 sets flag 3, clears flag 1, stores 3 as preSelect and sets
        // autoPlayNum to 3, so the next completion plays 4.
        if (nowSelect != position) {
            setVideoInfo(position);
            nowSelect = position;
            bgColor.set(position, true);
            if (preSelect != -1) {
                bgColor.set(preSelect, false);
            }
            preSelect = position;
            autoPlayNum = nowSelect;
            columnDetailsAdapter.notifyDataSetChanged();
        }

    }

    private void setVideoInfo(int i) {
        ColumnDetailsModel.ListBean detailsModel = columnDetails.get(i);
        textName.setText(detailsModel.getTitle());
        // newstime is taken as a millisecond time and shown in the yyyy-MM-dd form built in
        // initData.
        textTime.setText(dateFormat.format(new Date(detailsModel.getNewstime())));
        if (detailsModel.getContent().equals("")) {
            textIntro.setVisibility(View.GONE);
        } else {
            textIntro.setVisibility(View.VISIBLE);
            textIntro.setText(detailsModel.getContent());
        }
        //初始状态展开
        textIntro.post(new Runnable() {
            @Override
            public void run() {
                setOpenUp(isOpenUp =true);
            }
        });

        // Runs after the expand posted above has let the text lay out at up to 10 lines, so
        // getLineCount gives the full count; more than 2 lines shows the arrow, then the text
        // collapses to 2.
        textIntro.postDelayed(new Runnable() {
            @Override
            public void run() {
                Debug.d(TAG, textIntro.getLineCount() + "");
                if (textIntro.getLineCount() > 2) imgDown.setVisibility(View.VISIBLE);
                else imgDown.setVisibility(View.GONE);
                setOpenUp(isOpenUp = false);

            }
        },30);


        // With no poster the previous image stays in place.
        if (!detailsModel.getVideoPoster().equals("")) {
            ImageUtil.load(this, imgVideo, detailsModel.getVideoPoster());
        }
        setVideoTitle(columnDetails.get(i).getTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a response that is still pending from reaching views after the screen is gone.
        if (subscription != null) subscription.unsubscribe();
        datePickerPop=null;
    }

}
