/*
 * Shows a vertical list of PudongZhuantiBean.ListBean items fetched from the network, with a
 * no-data text and a retry panel as fallbacks. The fragment is built through newInstance, which
 * stores an id in its arguments. initData reads that id, sets up the adapter over allList through
 * showData, and calls getData when the device is connected. getData runs the request on an io
 * thread, unwraps the HttpResult with NetNewWork.flatResponse, and handles the result on the main
 * thread, refilling allList in place before notifying the adapter. Tapping an item opens
 * TopicActivity with that item's id, and onDestroyView cancels a request that is still running.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.PudongZhuantiAdapter;
import com.welrora.shanghaibags.newly.entity.PudongZhuantiEntity;
import com.welrora.shanghaibags.newly.model.PudongZhuantiBean;
import com.welrora.shanghaibags.ui.activity.TopicActivity;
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

public class PudongZhuantiFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    //参数：id
    private String mId;
    /**
     * Created on the first getData call and reused for every later request, including retries.
     */
    private PudongZhuantiEntity pudongZhuantiEntity;
    /**
     * Never reassigned: the same instance is passed to the adapter and indexed by the item click
     * handler, so results must be written into it, not swapped for a new list.
     */
    private List<PudongZhuantiBean.ListBean> allList = new ArrayList<>();
    /**
     * Stays null until the first showData call.
     */
    private PudongZhuantiAdapter adapter = null;

    /**
     * Creates the fragment with its id in the arguments Bundle under the key "id", which initData
     * reads back.
     */
    public static PudongZhuantiFragment newInstance(String id) {
        PudongZhuantiFragment fragment = new PudongZhuantiFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong_son;
    }

    @Override
    protected void initData() {
        // getArguments() is null if the fragment was created without setArguments, so creating it
        // other than through newInstance makes this line throw.
        mId = getArguments().getString("id");
        // Runs before the network check so the recycler has its adapter even when no request is
        // made.
        showData();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    @Override
    protected void bindEvent() {
        // The retry panel checks the network again on every tap, so it can be tapped any number of
        // times.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Holds the latest request so that onDestroyView can cancel it.
     */
    private Subscription subscription;

    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            return;
        }
        // Hides the no-data text and the retry panel so that only the outcome of this attempt
        // shows one of them again.
        showLoading();
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (pudongZhuantiEntity == null) {
            pudongZhuantiEntity = new PudongZhuantiEntity();
        }
        subscription = NetNewWork.getApi()
                .getPudongZhuantiBean(pudongZhuantiEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongZhuantiBean>, Observable<PudongZhuantiBean>>() {
                    @Override
                    public Observable<PudongZhuantiBean> call(HttpResult<PudongZhuantiBean> pudongZhuantiBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongZhuantiBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongZhuantiBean>() {
                    @Override
                    public void call(PudongZhuantiBean pudongZhuantiBean) {
                        // Cleared before each result so the rows from an earlier load never stay
                        // next to new ones.
                        allList.clear();
                        if (!ListUtil.isEmpty(pudongZhuantiBean.getList())) {
                            allList.addAll(pudongZhuantiBean.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            textNotData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, including one raised by flatResponse, shows the retry
                        // panel; the loading view is hidden by the unsubscribe hook above.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showData() {
        // The adapter is built once; later calls only notify it.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new PudongZhuantiAdapter(allList);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes allList, the list the adapter was built over.
                    TopicActivity.launch(getActivity(), allList.get(position).getId());
                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a request still in flight so its callbacks, which touch the view fields, do not
        // run after the view is torn down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
