/*
 * Shows the service list of ServiceBean.DataBeanX entries fetched from the network, under a bold
 * title set in the HYQIHEI.ttf asset font, with a no-data text and a retry panel. initData sets up
 * the font, the list and a vertical layout manager, then calls getData when connected; the retry
 * panel calls getData again. getData sends the request on an io thread, unwraps the HttpResult
 * through NetNewWork.flatResponse, and handles the result on the main thread, refilling
 * dataBeanList and letting showData create or notify the adapter. The slide-bar image calls
 * openHome on the hosting MainActivity.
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
import com.welrora.shanghaibags.newly.adapter.ServiceAdapter;
import com.welrora.shanghaibags.newly.entity.ServiceEntity;
import com.welrora.shanghaibags.newly.model.ServiceBean;
import com.welrora.shanghaibags.ui.activity.MainActivity;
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

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    /**
     * Built in initData but only attached to the recycler when showData first creates the adapter.
     */
    private LinearLayoutManager linearLayoutManager;
    private ServiceAdapter adapter;
    /**
     * Created in initData and passed to the adapter; getData clears and refills this same instance
     * in place.
     */
    private List<ServiceBean.DataBeanX> dataBeanList;
    /**
     * Created on the first getData call and reused by later calls.
     */
    private ServiceEntity serviceEntity;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initData() {
        dataBeanList = new ArrayList<>();
        // createFromAsset fails at runtime if the font asset is not packaged.
        Typeface messiri = Typeface.createFromAsset(baseActivity.getAssets(), "HYQIHEI.ttf");
        textTitle.setTypeface(messiri, Typeface.BOLD);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    @Override
    protected void bindEvent() {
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
        return getResources().getString(R.string.mainactivity_service);
    }

    private void getData() {
        showLoading();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }
        // Hides the no-data text and the retry panel before the new attempt can show one of them
        // again.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (serviceEntity == null) {
            serviceEntity = new ServiceEntity();
        }
        NetNewWork.getApi()
                .getServiceBean(serviceEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<ServiceBean>, Observable<ServiceBean>>() {
                    @Override
                    public Observable<ServiceBean> call(HttpResult<ServiceBean> serviceBeanHttpResult) {
                        return NetNewWork.flatResponse(serviceBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // hideLoading is posted through textTitle's message queue with a 1000 ms
                        // delay, so the loading view stays up one second after the request ends,
                        // whether it succeeded or failed.
                        textTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 1000);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ServiceBean>() {
                    @Override
                    public void call(ServiceBean serviceBean) {
                        // Emptied first so the rows from an earlier response do not remain next to
                        // the new ones.
                        dataBeanList.clear();
                        if (!ListUtil.isEmpty(serviceBean.getData())) {
                            dataBeanList.addAll(serviceBean.getData());
                            // On the first non-empty response this creates the adapter; on later
                            // ones it only notifies it.
                            showData();
                        } else {
                            // An empty response shows the no-data text. The recycler is
                            // refreshed to the emptied list.
                            textNotData.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, including one raised by flatResponse, shows the retry
                        // panel.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showData() {
        // The adapter is only created once data has arrived, so before then the recycler has none;
        // this is why the empty branch in getData checks it for null.
        if (adapter == null) {
            adapter = new ServiceAdapter(dataBeanList);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast requires the host activity to be a MainActivity; any other host throws
     * ClassCastException on click.
     */
    @OnClick(R.id.img_slide_bar)
    public void openDrawLayout() {
        ((MainActivity) baseActivity).openHome();
    }

}
