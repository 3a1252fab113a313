/*
 * Shows the media entries for one id in a four-column grid inside a YRecycleview that supports
 * pull-to-refresh and load-more. Both gestures set the page and call getData. getData clears the
 * lists on page 1 and appends later pages. dataBeanList and the adapter's own items are filled
 * together, so a clicked position indexes both the same way. A click opens a web page when the
 * entry has no class id, and a media list for that class otherwise.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.YRecycleview;
import com.welrora.shanghaibags.newly.adapter.MediaSecAdapter;
import com.welrora.shanghaibags.newly.entity.MediaSonEntity;
import com.welrora.shanghaibags.newly.model.MediaSonBean;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;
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

public class OneFragment extends Fragment {

    private YRecycleview recyclerView;
    /**
     * Kept in step with the adapter's items and used only to look up the clicked entry.
     */
    private List<MediaSonBean.DataBean> dataBeanList = new ArrayList<>();
    private MediaSecAdapter adapter;
    private TextView textNotData;
    private LinearLayout llRetry;
    private String mId;

    private MediaSonEntity mediaSonEntity;

    private int page = 1;

    public static OneFragment newInstance(String id) {
        Bundle args = new Bundle();
        OneFragment fragment = new OneFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycleview, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id comes from the arguments set in newInstance and is sent with every page request.
        mId = getArguments().getString("id");
        recyclerView = (YRecycleview) getView().findViewById(R.id.yrecycle_view);
        textNotData = (TextView) getView().findViewById(R.id.text_not_data);
        llRetry = (LinearLayout) getView().findViewById(R.id.ll_retry);
        // Creates the adapter before any load begins, so the response handlers can use it.
        showData();
        recyclerView.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                Log.i("RefreshTag", "下拉刷新");
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                Log.i("RefreshTag", "加载更多");
                page++;
                getData();
            }
        });

        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(getActivity(), getResources().getString(R.string.not_network));
                } else {
                    page = 1;
                    // The page is reset to 1 before the refreshing state is entered, so the reload
                    // starts from the first page.
                    recyclerView.setRefreshing(true);
                }
            }
        });
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(getActivity(), getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            page = 1;
            recyclerView.setRefreshing(true);
        }
    }

    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(getActivity(), getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE); // 显示加载失败view
            recyclerView.setReFreshComplete(); // 停止动画
            // Undoes the increment made by load-more, so the same page is requested again.
            if (page > 1) {
                page--;
            }
            return;
        }

        textNotData.setVisibility(View.GONE); // 无数据文字提示
        llRetry.setVisibility(View.GONE); // "加载失败，点击重试"
        if (mediaSonEntity == null)
            mediaSonEntity = new MediaSonEntity();

        // Captures the page this request is for, since page can change before the response
        // arrives; it decides which animation to stop and whether to roll back.
        final int requestPage = page;
        NetNewWork.getApi()
                .getMediaSonBean(mediaSonEntity.getParams(-1, mId, page))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<MediaSonBean>, Observable<MediaSonBean>>() {
                    @Override
                    public Observable<MediaSonBean> call(HttpResult<MediaSonBean> orgStrHttpResult) {
                        return NetNewWork.flatResponse(orgStrHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription ends, after both success and error, and stops
                        // the refresh animation for a page-1 request or the load-more animation
                        // for later pages.
                        if (requestPage == 1) {
                            recyclerView.setReFreshComplete(); // 加载更多/刷新成功结束刷新
                        } else {
                            recyclerView.setloadMoreComplete(); // 加载更多/刷新成功结束刷新
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaSonBean>() {
                    @Override
                    public void call(MediaSonBean mediaSonBean) {
                        Log.i("DataTag", "mediaSonBean");

                        // Page 1 empties both lists so they stay aligned by position.
                        if (page == 1) {
                            dataBeanList.clear();
                            adapter.clear();
                        }

                        if (!ListUtil.isEmpty(mediaSonBean.getData())) {
                            // 数据不为空 刷新
                            dataBeanList.addAll(mediaSonBean.getData());
                            adapter.addAll(mediaSonBean.getData());
                        } else {
                            // An empty first page shows the no-data text; an empty later page
                            // passes an empty list to the adapter.
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE); // 无数据文字提示
                            } else {
                                // 没有更多数据
                                adapter.addAll(new ArrayList<MediaSonBean.DataBean>());
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 显示加载失败view
                        llRetry.setVisibility(View.VISIBLE);
                        // Rolls back only when the page has not moved since the request: a failed
                        // page 3 with page still 3 becomes 2, but if a pull-down has since set it
                        // to 1, it stays 1.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }
                });
    }

    private void showData() {
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        adapter = new MediaSecAdapter(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Entries without a class id open their path in WebActivity with their title; the
                // others open MediaListActivity for that class id.
                if (TextUtils.isEmpty(dataBeanList.get(position).getClassid())) {
                    WebActivity.launch(getActivity(), dataBeanList.get(position).getPath(), dataBeanList.get(position).getTitle());
                } else {
                    MediaListActivity.launch(getActivity(), dataBeanList.get(position).getClassid());
                }
            }
        });
    }
}
