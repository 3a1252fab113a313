/*
 * Shows a list of columns fetched over the network in a RecyclerView. initData creates the backing
 * list and the adapter, then calls getData. getData runs the request on an IO thread and delivers
 * the result on the main thread; on success it replaces the list contents, and on failure it shows
 * the retry bar. The retry bar is wired to the same getData, so a tap starts a fresh request, and
 * the last subscription is kept so onDestroy can cancel a request still in flight.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.ColumnList;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.ColumnListEntity;
import com.welrora.shanghaibags.ui.adapter.ColumnAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 栏目列表：点击栏目打开栏目详情（节目回看）
 */
public class ColumnActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    /**
     * Shared with the adapter: the list is created once in initData and afterwards only cleared
     * and refilled, so the adapter always sees this same list object.
     */
    private List<ColumnList.ListBean> columnList;
    private ColumnAdapter adapter;
    /**
     * Created lazily on the first request and reused for every retry.
     */
    private ColumnListEntity columnListEntity;
    private Subscription subscription;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ColumnActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_column;
    }

    @Override
    protected void initData() {
        columnList = new ArrayList<>();
        adapter = new ColumnAdapter(columnList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
    }

    @OnClick(R.id.ll_retry)
    public void getData() {
        // The retry bar is hidden before each attempt, so it appears again only if this attempt
        // fails.
        llRetry.setVisibility(View.GONE);
        showLoading();
        if (columnListEntity == null) {
            columnListEntity = new ColumnListEntity();
        }
        // flatMap unwraps the HttpResult through NetWork.flatResponse before anything reaches the
        // success handler.
        subscription = NetWork.getApi()
                .getColumn(columnListEntity.getParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<ColumnList>, Observable<ColumnList>>() {
                    @Override
                    public Observable<ColumnList> call(HttpResult<ColumnList> columnListHttpResult) {
                        return NetWork.flatResponse(columnListHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // hideLoading is tied to unsubscription. RxJava runs it after completion,
                        // after an error, and when onDestroy cancels, so the spinner closes on
                        // every path.
                        hideLoading();
                    }
                })
                .subscribe(new Action1<ColumnList>() {
                    @Override
                    public void call(ColumnList result) {
                        // The list is cleared first, so a reply whose list ListUtil.isEmpty
                        // reports as empty leaves the screen empty rather than still showing the
                        // previous rows.
                        columnList.clear();
                        if (!ListUtil.isEmpty(result.getList())) {
                            columnList.addAll(result.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending request keeps its callbacks from touching views after the
        // activity is gone; the check skips a subscription that has already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
