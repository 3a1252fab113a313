/*
 * Shows the program schedule of one live channel in a pull-to-refresh list, keeps it current, and
 * scrolls to the program that is airing. newsInstance stores the channel id and a starting
 * LiveDetail in the arguments. initData reads them back, renders the list through showData, and
 * starts a timer that calls getData every minute. getData fetches fresh detail, finds the airing
 * program into nowPlayPos and calls showData again. A manual pull also runs getData; it turns off
 * rotation on the hosting LiveActivity until the request ends and restarts its video on success.
 * onDestroy releases the timer and the pending request.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.LiveDetail;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LiveDetailEntity;
import com.welrora.shanghaibags.ui.activity.LiveActivity;
import com.welrora.shanghaibags.ui.adapter.LiveProgramAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频节目
 */
public class LiveProgramFragment extends BaseFragment {
    @BindView(R.id.pr_layout)
    PullToRefreshFrameLayout prLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerViewLiveProgram;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.ll_retry_parent)
    LinearLayout llRetryParent;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    private final String TAG = getClass().getName();
    private static final String KEY_LIVE_ID = "live_id";
    private static final String KEY_LIVE_DETAIL = "live_detail";
    private LiveProgramAdapter adapter;
    /**
     * The one list instance handed to the adapter in showData. It is cleared and refilled in place
     * rather than replaced, so notifyDataSetChanged sees the new contents.
     */
    private List<LiveDetail.LiveProgram> livePrograms;
    /**
     * Interval in milliseconds between timed fetches: 60000 ms is one minute.
     */
    private final int REFRESH_LIST_TIME = 60000;
    private int liveId;
    private LiveDetail liveDetail;
    /**
     * Request-parameter builder, created on the first getData call and reused after that.
     */
    private LiveDetailEntity liveDetailEntity;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private Subscription subscription;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the airing program, found by getData and used by showData to scroll. It starts at 0
     * and keeps its last value when no item matches.
     */
    private int nowPlayPos = 0;
    /**
     * 48dp converted to pixels in initData, used to centre the airing row.
     */
    private int playItemHeight = 0;

    /**
     * Packs the id and detail into the argument bundle, where initData reads them back.
     */
    public static LiveProgramFragment newsInstance(int liveId, LiveDetail liveDetail) {
        LiveProgramFragment liveProgramFragment = new LiveProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LIVE_ID, liveId);
        bundle.putSerializable(KEY_LIVE_DETAIL, liveDetail);
        liveProgramFragment.setArguments(bundle);
        return liveProgramFragment;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
        liveId = getArguments().getInt(KEY_LIVE_ID);
        liveDetail = (LiveDetail) getArguments().getSerializable(KEY_LIVE_DETAIL);
        playItemHeight = ScreenUtil.dipToPx(baseActivity, 48.0F);
        livePrograms = new ArrayList();
        livePrograms.addAll(liveDetail.getLivePrograms());
        // An empty starting schedule shows the no-data text; that visibility also lets a pull
        // start in checkCanPullStart.
        if (ListUtil.isEmpty(liveDetail.getLivePrograms())) {
            textNotData.setVisibility(View.VISIBLE);
        }
        showData();
        // The first timed run comes 1000 ms later, so a fetch follows soon after the first render.
        openTimerTask();
    }

    @Override
    protected void bindEvent() {

        // A pull may start only when the no-data text is showing or the first row is fully
        // visible, meaning the list is at its top. Before showData creates the layout manager, a
        // pull is refused.
        prLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                if (textNotData.getVisibility() == View.VISIBLE)
                    return true;

                if (linearLayoutManager != null)
                    return (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) ? true : false;
                else return false;
            }
        });

        prLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                ((LiveActivity) getActivity()).setCanRotate(false);
                // The fetch starts 1000 ms after the pull. Rotation stays off until
                // doOnUnsubscribe in getData turns it back on.
                prLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(true);
                    }
                }, 1000);
            }
        });

        // When offline, a tap shows a toast and ends any refresh. Otherwise the retry view hides
        // itself and the layout is put into its refreshing state.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                    prLayout.onRefreshComplete();
                } else {
                    llRetry.setVisibility(View.GONE);
                    prLayout.setRefreshing();
                }
            }
        });
    }

    private void openTimerTask() {
        // The null check means repeated calls schedule only one timer.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread; posting to a view moves the work
                    // onto the UI thread, where views may be touched.
                    textNotData.post(new Runnable() {
                        @Override
                        public void run() {
                            // A timed fetch is skipped while offline or while a pull refresh is
                            // running, so the two do not overlap.
                            if (NetWorkUtil.isConnected() && !prLayout.isRefreshing())
                                getData(false);
                        }
                    });
                }
            };
            timer.schedule(timerTask, 1000, REFRESH_LIST_TIME);
        }
    }

    /**
     * isPtrRefresh is true for a user pull and false for the timer. Only a pull shows the offline
     * toast, shows the retry panel on error, and restarts the video on success.
     */
    private void getData(final boolean isPtrRefresh) {
        // Both status views are hidden first; only the result handlers below show them again.
        textNotData.setVisibility(View.GONE);
        llRetryParent.setVisibility(View.GONE);
        if (!NetWorkUtil.isConnected()) {
            prLayout.onRefreshComplete();
            if (isPtrRefresh)
                ToastUtil.Infotoast(baseActivity, baseActivity.getResources().getString(R.string.not_network));
            return;
        }
        if (liveDetailEntity == null)
            liveDetailEntity = new LiveDetailEntity();

        // The request runs on an io thread and its results are handled on the main thread.
        // flatResponse turns the HttpResult wrapper into an Observable of its payload.
        subscription = NetWork.getApi()
                .getLiveDetail(liveDetailEntity.getParams(liveId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<LiveDetail>, Observable<LiveDetail>>() {
                    @Override
                    public Observable<LiveDetail> call(HttpResult<LiveDetail> liveDetailHttpResult) {
                        return NetWork.flatResponse(liveDetailHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        prLayout.onRefreshComplete();
                        if (isPtrRefresh)
                            ((LiveActivity) getActivity()).setCanRotate(true);
                    }
                })
                .subscribe(new Action1<LiveDetail>() {
                    @Override
                    public void call(LiveDetail liveDetail) {
                        Log.i("dev","liveDetail==>"+new Gson().toJson(liveDetail));
                        // An empty fresh schedule shows the no-data text but leaves the old items
                        // in the list.
                        if (ListUtil.isEmpty(liveDetail.getLivePrograms())) {
                            textNotData.setVisibility(View.VISIBLE);
                        } else {
                            livePrograms.clear();
                            livePrograms.addAll(liveDetail.getLivePrograms());

                            // find the program that is playing now
                            for (int i = 0; i < livePrograms.size(); i++) {
                                // An item is airing when its start time is not after its getTime()
                                // value and the next item's start time is after that item's
                                // getTime(); the last item only needs its own start reached.
                                // Example: starts of 8:00, 9:00 and 10:00, each with time 9:30.
                                // Index 0 fails because index 1 has started; index 1 matches
                                // because index 2 has not; so nowPlayPos is 1.
                                LiveDetail.LiveProgram liveProgram = livePrograms.get(i);
                                if (i < livePrograms.size() - 1) {
                                    if (liveProgram.getStartTime() <= liveProgram.getTime()
                                            && livePrograms.get(i + 1).getStartTime() > livePrograms.get(i + 1).getTime()) {
                                        nowPlayPos = i;
                                        break;
                                    }
                                } else {
                                    if (liveProgram.getStartTime() <= liveProgram.getTime()) {
                                        nowPlayPos = i;
                                        break;
                                    }
                                }
                            }
                            showData();
                            if (isPtrRefresh)
                                ((LiveActivity) getActivity()).startVideo();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from timed fetches are silent; the retry panel appears only after
                        // a failed pull.
                        if (isPtrRefresh)
                            llRetryParent.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * The first call creates the layout manager and the adapter bound to livePrograms; later calls
     * only notify the adapter. Then it scrolls to nowPlayPos.
     */
    private void showData() {
        if (adapter == null) {
            linearLayoutManager = new LinearLayoutManager(baseActivity);
            recyclerViewLiveProgram.setLayoutManager(linearLayoutManager);
            adapter = new LiveProgramAdapter(livePrograms);
            recyclerViewLiveProgram.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Within the last three items the airing row is simply scrolled into view. Otherwise it is
        // placed at half the list height minus half a row, which centres it. Example: an 800px
        // list with a 144px row gives an offset of 400 − 72 = 328.
        if (!ListUtil.isEmpty(livePrograms) && nowPlayPos < livePrograms.size()) {
            if (nowPlayPos >= livePrograms.size() - 3) {
                linearLayoutManager.scrollToPosition(nowPlayPos);
            } else {
                linearLayoutManager.scrollToPositionWithOffset(nowPlayPos, (recyclerViewLiveProgram.getMeasuredHeight() / 2) - playItemHeight / 2);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unsubscribing a pending request also runs its doOnUnsubscribe, ending the refresh
        // indicator.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
        // cancel stops future runs. Nulling the fields lets openTimerTask build a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_live_program;
    }
}
