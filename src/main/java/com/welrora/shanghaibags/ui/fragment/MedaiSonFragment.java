/*
 * Shows a paged, four-column grid of media items for one id and opens either a web page or a
 * nested media list when an item is tapped. newInstance stores the id in the arguments; initData
 * reads it, builds the adapter through showData and loads page 1 when the device is online.
 * Pull-down resets to page 1 and pull-up advances the page; both go through getData, which
 * requests that page on an IO thread and merges the result on the main thread. dataBeanList
 * mirrors the adapter's items so the click handler can look items up by position.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.MediaSecAdapter;
import com.welrora.shanghaibags.newly.entity.MediaSonEntity;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MedaiSonFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    /**
     * Read from the arguments in initData and sent with every page request.
     */
    private String mId;
    /**
     * Must hold the same items in the same order as adapter, because item clicks index into this
     * list with the adapter position.
     */
    private List<MediaSonBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based number of the page being requested; advanced before a load-more request and rolled
     * back if that request cannot run or fails.
     */
    private int page = 1;
    /**
     * Created lazily on the first request and reused afterwards to build the request parameters.
     */
    private MediaSonEntity mediaSonEntity;
    private MediaSecAdapter adapter;
    private RecyclerView recyclerView;

    public static MedaiSonFragment newInstance(String id) {
        MedaiSonFragment fragment = new MedaiSonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {
        // Must run before showData, which installs the layout manager and adapter on this inner
        // RecyclerView.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures handled in
        // bindEvent.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mId = getArguments().getString("id");
        // The adapter is created here before any request, because the success callback in getData
        // writes to it.
        showData();
        // When offline no request is made; the retry layout stays visible until the user taps it.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            getData();
        }
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                } else {
                    // When online, the retry is handed to the pull-to-refresh view instead of
                    // calling getData directly.
                    pullToRefreshRecyclerView.setRefreshing();
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: with page 2 loaded, pulling up requests page 3; if that load fails,
                // getData puts page back to 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_media);
    }

    /**
     * Requests the current page and merges it into the list. When offline it stops the refresh
     * indicator and undoes a pending page increment, so page never drops below 1 and the next
     * pull-up asks for the same page again.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            return;
        }
        // Both the empty and retry states are hidden before a new attempt; the callbacks show
        // again whichever one applies.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (mediaSonEntity == null) {
            mediaSonEntity = new MediaSonEntity();
        }
        // Request parameters are built from mId and page; flatResponse turns the HttpResult
        // wrapper into the MediaSonBean stream, so whatever it signals as an error reaches the
        // error callback below.
        NetNewWork.getApi().getMediaSonBean(mediaSonEntity.getParams(-1, mId, page))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<MediaSonBean>, Observable<MediaSonBean>>() {
                    @Override
                    public Observable<MediaSonBean> call(HttpResult<MediaSonBean> httpResult) {
                        return NetNewWork.flatResponse(httpResult);
                    }
                }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaSonBean>() {
                    @Override
                    public void call(MediaSonBean mediaSonBean) {
                        Log.i("dev", "mediaSonBean");
                        // A page-1 result replaces everything in both the list and the adapter, so
                        // a pull-down refresh does not append duplicates.
                        if (page == 1) {
                            dataBeanList.clear();
                            adapter.clear();
                        }
                        // Items go into dataBeanList and the adapter together, keeping positions
                        // aligned for the click handler.
                        if (!ListUtil.isEmpty(mediaSonBean.getData())) {
                            dataBeanList.addAll(mediaSonBean.getData());
                            adapter.addAll(mediaSonBean.getData());
                        } else {
                            // An empty page 1 shows the no-data text; an empty later page passes
                            // an empty list to the adapter instead of leaving it untouched.
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                            } else {
                                adapter.addAll(new ArrayList<MediaSonBean.DataBean>());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Items already shown stay; only the retry layout appears, and a failed
                        // load-more gives its page number back.
                        llRetry.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void showData() {
        // Four items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        adapter = new MediaSecAdapter(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item without a classid opens its path in a web page with its title; one with
                // a classid opens the media list for that classid.
                if (TextUtils.isEmpty(dataBeanList.get(position).getClassid())) {
                    WebActivity.launch(getActivity(), dataBeanList.get(position).getPath(), dataBeanList.get(position).getTitle());
                } else {
                    MediaListActivity.launch(getActivity(), dataBeanList.get(position).getClassid());
                }
            }
        });


    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_media_son;
    }

}
