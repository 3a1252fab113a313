/*
 * Loads grouped government entries from the network and shows them in a vertical RecyclerView.
 * initData sets the title font and layout manager, then starts getData when connected; otherwise
 * it shows the retry row, whose click runs getData again. getData requests on an IO thread and
 * unwraps the HttpResult. On the main thread it refills dataBeanList and shows either the list or
 * the empty-data text; a failure shows the retry row. onDestroyView cancels the pending request.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.GovernmentAdapter;
import com.welrora.shanghaibags.newly.entity.GovernmentEntity;
import com.welrora.shanghaibags.newly.model.GovernmentBean;
import com.welrora.shanghaibags.ui.activity.MainActivity;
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

public class GovernmentFragment extends BaseFragment {


    /**
     * Created on the first request and reused for later ones; getParams(-1) supplies the request
     * parameters.
     */
    private GovernmentEntity                governmentEntity;
    @BindView(R.id.text_title)
    TextView                                textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView                            recyclerView;
    @BindView(R.id.text_not_data)
    TextView                                textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout                            llRetry;
    private LinearLayoutManager             linearLayoutManager;
    /**
     * Each element is one group of DataBean items from the response. The list object is created
     * once in initData and refilled in place.
     */
    private List<List<GovernmentBean.DataBean>>  dataBeanList;
    private GovernmentAdapter               adapter;

    @Override
    protected void initData() {
        dataBeanList = new ArrayList<>();
        Typeface typeface = Typeface.createFromAsset(baseActivity.getAssets(),"HYQIHEI.ttf");
        textTitle.setTypeface(typeface,Typeface.BOLD);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (NetWorkUtil.isConnected()) {
            getData();
        } else {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtil.isConnected()) {
                    getData();
                } else {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_government);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_government;
    }

    private Subscription subscription;

    private void getData(){
        showLoading();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }
        // Both placeholders are hidden before the request, so a retry starts with neither showing;
        // the callbacks below reveal the one that applies.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if(governmentEntity == null){
            governmentEntity = new GovernmentEntity();
        }

        subscription = NetNewWork.getApi().getGovernmentBean(governmentEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<GovernmentBean>, Observable<GovernmentBean>>() {
                    @Override
                    public Observable<GovernmentBean> call(HttpResult<GovernmentBean> mHttpResult) {
                        return NetNewWork.flatResponse(mHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        textTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        },1000);

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GovernmentBean>() {
                    @Override
                    public void call(GovernmentBean mGovernmentBean) {
                       // Clearing first means an empty response leaves no earlier groups in the
                       // list. Non-empty data is appended and then displayed through showData.
                       dataBeanList.clear();
                       if(!ListUtil.isEmpty(mGovernmentBean.getData())){
                           dataBeanList.addAll(mGovernmentBean.getData());
                           showData();
                       }else{
                           textNotData.setVisibility(View.VISIBLE);
                       }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request or the unwrapping step ends here and only
                        // reveals the retry row.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches it with the layout manager prepared in
     * initData. Later calls only tell the existing adapter that dataBeanList has changed.
     */
    private void showData(){
        if(null == adapter){
            adapter = new GovernmentAdapter(dataBeanList);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);

        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the host activity is a MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    @OnClick(R.id.img_slide_bar)
    public void openDrawLayout(){
        ((MainActivity) baseActivity).openHome();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views are released keeps the result callbacks from touching views
        // that no longer exist. The unsubscribe also triggers the delayed hideLoading above.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
