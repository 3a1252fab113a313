/*
 * Shows a list of items for the id and type given in its arguments, loaded page by page over the
 * network with RxJava. initData registers a reload listener, builds the adapter through showData
 * and calls getData, which replaces the first page. When the adapter's footer scrolls into view,
 * getMore runs and appends the page after lastId. allList and the adapter hold the same rows in
 * the same order, so a clicked position picks its row from allList. Both requests run on the io
 * scheduler, deliver results on the main thread and are cancelled in onDestroyView.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.PudongNewAdapter;
import com.welrora.shanghaibags.newly.entity.PudongSonEntity;
import com.welrora.shanghaibags.newly.entity.PudongSonMoreEntity;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.newly.refresh.RefreshManager;
import com.welrora.shanghaibags.newly.refresh.RefreshSon;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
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

public class PudongSonFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    private PudongNewAdapter adapter;
    /**
     * Rows loaded so far in display order, kept beside the adapter's own list so a clicked
     * position can be looked up; getData clears it and getMore appends to it.
     */
    private List<PudongSonBean.ListBean> allList = new ArrayList<>();
    private String mId;
    private String mType;
    private PudongSonEntity pudongSonEntity;
    private boolean isFirst = false;
    /**
     * Given to RefreshManager in initData; a call to refresh reloads the first page through
     * getData.
     */
    private RefreshSon refreshSon = new RefreshSon() {
        @Override
        public void refresh() {
            getData();
        }
    };

    /**
     * Stores id and type under the keys that initData reads back; type must be non-null because
     * showData calls mType.equals on it.
     */
    public static PudongSonFragment newInstance(String id, String type) {
        PudongSonFragment v = new PudongSonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        v.setArguments(bundle);
        return v;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong_son;
    }

    @Override
    protected void initData() {
        RefreshManager.setRefreshListener(refreshSon);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mType = bundle.getString("type");
        // The adapter is built before any request starts because the getData and getMore callbacks
        // use adapter without a null check.
        showData();
        // When offline at start, the retry bar is shown and nothing loads until it is tapped.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
                    getData();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }

    private PudongSonMoreEntity pudongSonMoreEntity;
    /**
     * Id of the last row in allList, sent with the next-page request; it starts as "*" and is
     * replaced each time a non-empty page arrives.
     */
    private String lastId = "*";
    private Subscription subscription;
    private Subscription moreSubscription;

    /**
     * Reloads the first page: it shows the loading state, hides the no-data text and retry bar,
     * and on success replaces allList and the adapter rows. When offline it returns before
     * showLoading, with the retry bar shown.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            return;
        }
        showLoading();
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (pudongSonEntity == null) {
            pudongSonEntity = new PudongSonEntity();
        }
        // subscribeOn moves the request to the io scheduler, flatMap turns each HttpResult into a
        // stream of the bean through NetNewWork.flatResponse, and observeOn brings results to the
        // main thread for the view updates below.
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
                hideLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        Log.i("zzh", "pudongSonBean");
                        allList.clear();
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            // For example, a page of 20 rows sets lastId to the id of the 20th
                            // row, which getMore then sends.
                            lastId = allList.get(allList.size() - 1).getId();
                            // The adapter is cleared and refilled from the same page, so its rows
                            // stay aligned with allList.
                            adapter.clear();
                            adapter.addAll(pudongSonBean.getList());
                            Log.i("zze", "allList==>" + allList.size());
                            Log.i("zze", "adapter.getAllData()==>" + adapter.getAllData().size());
                        } else {
                            // An empty first page empties allList and the rows and shows the no-data text.
                            adapter.clear();
                            textNotData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, including one emitted by flatResponse, only shows the retry
                        // bar; allList and the rows keep their previous content.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Appends the page after lastId to both allList and the adapter, so with 20 rows loaded and 20
     * more returned, both hold 40. When offline it only shows a toast.
     */
    private void getMore() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }
        if (pudongSonMoreEntity == null) {
            pudongSonMoreEntity = new PudongSonMoreEntity();
        }
        // This is the same chain as getData, with lastId added to the request parameters and no
        // loading state.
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
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            lastId = allList.get(allList.size() - 1).getId();
                            adapter.addAll(pudongSonBean.getList());
                            Log.i("zze", "more allList==>" + allList.size());
                            Log.i("zze", "more adapter.getAllData()==>" + adapter.getAllData().size());
                        } else {
                            // An empty page still reaches the adapter as a zero-length batch, so
                            // the adapter sees that this load returned no rows; allList and lastId
                            // stay as they were.
                            adapter.addAll(new ArrayList<PudongSonBean.ListBean>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed page shows the same retry bar as a failed reload, but tapping
                        // it runs getData, which replaces the loaded rows with the first page.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showData() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new PudongNewAdapter(getActivity());
            // Type "3" selects both the row style, through setType(3), and the click target below.
            if (mType.equals("3")) {
                adapter.setType(3);
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // position is an index into allList, which is valid because allList and the adapter
            // rows are filled in step.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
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
            // Registers the footer view; onMoreShow runs getMore when the footer comes into view,
            // and a click on the footer does nothing.
            adapter.setMore(R.layout.view_recycler_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    getMore();
                }

                @Override
                public void onMoreClick() {

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Both requests are cancelled before the views are released, so their callbacks stop; for
        // the getData request this also runs hideLoading.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (moreSubscription != null && !moreSubscription.isUnsubscribed()) {
            moreSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
