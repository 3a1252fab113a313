/*
 * Shows the same kind of id-and-type list as PudongSonFragment, but inside a pull-to-refresh
 * wrapper: pulling down calls getData to replace the first page, and pulling up calls getMore to
 * append the page after lastId. allList is the list handed to PudongAdapter and the list that row
 * clicks index; both loaders change it and then call showData, which notifies the adapter. Each
 * request closes the refresh header through onRefreshComplete when its subscription ends. onResume
 * reloads the list after a row has been opened.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.PudongAdapter;
import com.welrora.shanghaibags.newly.entity.PudongSonEntity;
import com.welrora.shanghaibags.newly.entity.PudongSonMoreEntity;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PudongSonFragmentSec extends BaseFragment {

    /**
     * The bound view is the pull-to-refresh wrapper; initData takes the RecyclerView out of it.
     */
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    private PudongAdapter adapter;
    private List<PudongSonBean.ListBean> allList = new ArrayList<>();
    private String mId;
    private String mType;
    private PudongSonEntity pudongSonEntity;
    /**
     * Set when a row is opened so the next onResume starts a reload; onResume clears it either
     * way.
     */
    private boolean isFirst = false;
    private RecyclerView recyclerView;

    public static PudongSonFragmentSec newInstance(String id, String type) {
        PudongSonFragmentSec v = new PudongSonFragmentSec();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        v.setArguments(bundle);
        return v;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong_son_sec;
    }

    @Override
    protected void initData() {
        // This must run before showData, which sets the layout manager and adapter on
        // recyclerView.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // BOTH enables the pull-down and pull-up gestures, which bindEvent maps to getData and
        // getMore.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mType = bundle.getString("type");
        showData();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            // Starts the refresh state instead of calling getData directly; the pull-down listener
            // set in bindEvent then does the load.
            pullToRefreshRecyclerView.setRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, opening a row sets isFirst, and coming back to this fragment refreshes the
        // list once.
        if (isFirst) {
            pullToRefreshRecyclerView.setRefreshing();
        }
        isFirst = false;
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                } else {
                    pullToRefreshRecyclerView.setRefreshing();
                }
            }
        });
        // OnRefreshListener2 reports the two directions separately: down replaces the list and up
        // appends to it.
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getMore();
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }

    private PudongSonMoreEntity pudongSonMoreEntity;
    /**
     * Id of the last row in allList, sent by getMore; it starts as "*" and changes only when a
     * non-empty page arrives.
     */
    private String lastId = "*";
    private Subscription subscription;
    private Subscription moreSubscription;

    /**
     * Reloads the first page. Every exit must reach onRefreshComplete or the refresh header stays
     * open: the offline branch calls it directly, and the request path calls it from
     * doOnUnsubscribe.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.onRefreshComplete();
            return;
        }
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (pudongSonEntity == null) {
            pudongSonEntity = new PudongSonEntity();
        }
        subscription = NetNewWork.getApi().getPudongSonBean(pudongSonEntity.getParams(-1, mId, mType))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                    @Override
                    public Observable<PudongSonBean> call(HttpResult<PudongSonBean> pudongSonBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongSonBeanHttpResult);
                    }
                }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        // allList is cleared before the check, so an empty first page leaves an
                        // empty list.
                        allList.clear();
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            // With 15 rows returned, lastId becomes the id of the 15th row.
                            lastId = allList.get(allList.size() - 1).getId();
                            // The adapter already exists from initData, so showData only calls
                            // notifyDataSetChanged.
                            showData();
                        } else {
                            // The cleared allList still has to be redrawn, which is why the
                            // adapter is notified beside showing the no-data text.
                            textNotData.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only shows the retry bar; allList keeps whatever it held
                        // before.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Appends the page after lastId. When offline it shows a toast and closes the footer without
     * showing the retry bar.
     */
    private void getMore() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            pullToRefreshRecyclerView.onRefreshComplete();
            return;
        }
        if (pudongSonMoreEntity == null) {
            pudongSonMoreEntity = new PudongSonMoreEntity();
        }
        moreSubscription = NetNewWork.getApi().getPudongSonBean(pudongSonMoreEntity.getParams(-1, mId, lastId, mType))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                    @Override
                    public Observable<PudongSonBean> call(HttpResult<PudongSonBean> pudongSonBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongSonBeanHttpResult);
                    }
                }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        // An empty page adds nothing and leaves lastId unchanged, so the next
                        // pull-up asks for the same page; the footer still closes through
                        // doOnUnsubscribe.
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            // For example, 20 loaded rows plus 20 new ones give 40, and lastId
                            // becomes the id of the 40th row.
                            lastId = allList.get(allList.size() - 1).getId();
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed page shows the retry bar, and tapping it starts a pull-down
                        // reload of the first page.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the list once around allList; later calls only notify the adapter, so allList must be
     * changed before this is called.
     */
    private void showData() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new PudongAdapter(allList);
            // Type "3" selects the setType(3) row style and the column-detail click target below.
            if (mType.equals("3")) {
                adapter.setType(3);
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    isFirst = true;
                    if (mType.equals("3")){
                        PudongSonBean.ListBean listBean = allList.get(position);
                        // The row id is parsed as an int, so a non-numeric id throws
                        // NumberFormatException.
                        ColumnDetailsActivity.launch(getActivity(),
                                -1, Integer.parseInt(listBean.getId()), listBean.getColumnName());
                    } else {
                        NewNewsContentActivity.launch(getActivity(), allList.get(position).getId());
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops callbacks after the views are released and runs onRefreshComplete
        // through doOnUnsubscribe.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (moreSubscription != null && !moreSubscription.isUnsubscribed()) {
            moreSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
