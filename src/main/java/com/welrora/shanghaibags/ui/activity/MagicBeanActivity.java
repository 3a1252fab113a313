/*
 * Shows the user's point total and a list of point entries fetched in one request. initData and
 * the retry layout both go through getData, which builds the request from a reused
 * GetUserPointEntity, runs it on an IO thread and delivers the result on the main thread. A
 * successful response is stored in magicBean, and updateUI copies its entries into the list the
 * adapter reads. The pending request is kept in subscription so onDestroy can cancel it.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.MagicBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetUserPointEntity;
import com.welrora.shanghaibags.ui.adapter.MagicBeanAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.NoScrollLinearLayoutManager;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MagicBeanActivity extends BaseActivity {
    private static final String TAG = "MagicBeanActivity";

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.text_beans_num) TextView textBeansNum;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.rl_retry) RelativeLayout rlRetry;

    /**
     * Created on the first getData call and reused by every retry, so repeated requests send
     * parameters built by the same instance.
     */
    private GetUserPointEntity entity;

    /**
     * The adapter is given this same list instance. updateUI clears and refills it in place rather
     * than replacing it, so the adapter built once still sees the new rows after
     * notifyDataSetChanged.
     */
    private List<MagicBean.IntegralBean> magicBeanList;

    private MagicBeanAdapter adapter;

    private MagicBean magicBean;

    /**
     * Each getData call overwrites this with its own request, so onDestroy can cancel only the
     * most recent one.
     */
    private Subscription subscription;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MagicBeanActivity.class));
    }

    @Override protected int bindLayout() {
        return R.layout.activity_magic_bean;
    }

    @Override protected String getPageName() {
        return null;
    }

    @Override protected void initData() {
        setOpenFlingClose(true);
        // The list must exist before any response arrives, because updateUI calls clear and addAll
        // on it.
        magicBeanList = new ArrayList<>();
        if (NetWorkUtil.isConnected()) {
            getData();
        } else {
            ToastUtil.Infotoast(MagicBeanActivity.this, getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MagicBeanActivity.this.finish();
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (NetWorkUtil.isConnected()) {
                    getData();
                } else {
                    ToastUtil.Infotoast(MagicBeanActivity.this, getString(R.string.not_network));
                    rlRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the retry layout before requesting. The error handler hides the loader, toasts the
     * message and shows the retry layout again.
     */
    private void getData() {
        showLoading();
        rlRetry.setVisibility(View.GONE);
        if (entity == null) {
            entity = new GetUserPointEntity();
        }
        // The request runs on Schedulers.io(). observeOn switches both callbacks to the main
        // thread, so they can touch views.
        subscription = NetWork.getApi()
            .getUserPoints(entity.getParams())
            .subscribeOn(Schedulers.io())
            .flatMap(new Func1<HttpResult<MagicBean>, Observable<MagicBean>>() {
                @Override public Observable<MagicBean> call(HttpResult<MagicBean> httpResult) {
                    // NetWork.flatResponse turns the wrapped HttpResult into the emitted
                    // MagicBean. Anything it emits as an error reaches the Throwable handler below
                    // instead of the success handler.
                    return NetWork.flatResponse(httpResult);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<MagicBean>() {
                @Override public void call(MagicBean magicBean) {
                    hideLoading();
                    // The response is stored before updateUI, because updateUI reads the field
                    // rather than taking a parameter.
                    MagicBeanActivity.this.magicBean = magicBean;
                    updateUI();
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    hideLoading();
                    ToastUtil.Infotoast(MagicBeanActivity.this, throwable.getMessage());
                    // Shows the retry layout again after a failure, so tapping it reruns getData.
                    rlRetry.setVisibility(View.VISIBLE);
                    Debug.d(TAG, throwable.getMessage());
                }
            });
    }

    private void updateUI() {
        if (magicBean != null) {
            textBeansNum.setText(magicBean.getIntegral());
            magicBeanList.clear();
            magicBeanList.addAll(magicBean.getIntegralList());
            // The first successful response creates the layout manager and adapter. Later
            // responses, such as one after a retry, only notify the adapter, because the list it
            // holds was refilled in place.
            if (adapter == null) {
                NoScrollLinearLayoutManager layoutManager =
                    new NoScrollLinearLayoutManager(MagicBeanActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new MagicBeanAdapter(MagicBeanActivity.this, magicBeanList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from calling updateUI or
        // touching views once the activity is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
