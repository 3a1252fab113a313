/*
 * Shows the user's news columns in a four-column grid and lets a logged-in user subscribe to or
 * unsubscribe from each one by tapping it. The column list is fetched for the local user id into
 * navigationBeanList. The grid adapter reads that list directly, so every reload or toggle changes
 * the list in place and then notifies the adapter. A login event empties the list and fetches it
 * again for the new user. Column ids toggled between onResume and onPause are tracked in
 * subscribeState, and onPause posts a refresh event only when that set is non-empty.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.NavigationList;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.NavigationEntity;
import com.welrora.shanghaibags.network.apiEntity.SubscribeEntity;
import com.welrora.shanghaibags.ui.adapter.CommonAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubscribeActivity extends BaseActivity {

    public final String TAG = getClass().getName();

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    /**
     * The adapter in showData is built on this same list instance; the list is changed in place
     * and never replaced, so notifyDataSetChanged is enough to show any change.
     */
    private List<NavigationList.NavigationBean> navigationBeanList;

    private NavigationEntity navigationEntity;
    private SubscribeEntity subscribeEntity;
    private CommonAdapter adapter;
    private GridLayoutManager gridLayoutManager;

    private final int SPAN_COUNT = 4;

    private Subscription loginEventSubscription;

    //保存需要刷新部分栏目的ID
    private Set<String> subscribeState;

    /**
     * Starts this screen with an intent that carries no extras; the column list is always loaded
     * from the network.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Posts a CloseDrawLayoutEvent with false to the app's RxBus as soon as this screen is set
        // up.
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));
        // Loads the title font from the app's assets; Typeface.createFromAsset throws if no asset
        // has that name.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.subscribe_title));

        // Created before any request, so the fetch callbacks and the login listener can always
        // append to it or clear it.
        navigationBeanList = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);

        // When offline, no request is made and only the retry row is shown; tapping it calls
        // getNavigationList.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getNavigationList();
        }
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重试获取订阅列表
                getNavigationList();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //监听登陆事件，重新获取栏目列表
        loginEventSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        // Cleared before reloading so the new user's columns replace the old ones
                        // instead of being appended to them; the grid is told, so it keeps no cell
                        // of a cleared column.
                        navigationBeanList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Same offline handling as initData: the cleared grid stays empty with the
                        // retry row visible until the user retries.
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(SubscribeActivity.this, getResources().getString(R.string.not_network));
                            llRetry.setVisibility(View.VISIBLE);
                        } else {
                            getNavigationList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in the bus stream is only logged, and after that error this
                        // listener receives no further login events.
                        Debug.d("rxbus", "error" + throwable.getMessage());
                    }
                });
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.subscribe_title);
    }

    //获取订阅的栏目列表进行显示
    private void getNavigationList() {
        // When offline, the current list and the empty and retry views stay as they are; only a
        // toast is shown.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        } else {
            // Both status views are hidden before the request, so only the outcome of this request
            // decides which one shows afterwards.
            textNotData.setVisibility(View.GONE);
            llRetry.setVisibility(View.GONE);
        }

        // The parameters object is created once and reused, but each call passes the current local
        // user id, so after a login the new user's columns are requested.
        if (navigationEntity == null)
            navigationEntity = new NavigationEntity();
        NetWork.getApi()
                .getNavigationList(navigationEntity.getParams(getLocalUserId()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<NavigationList>, Observable<NavigationList>>() {
                    @Override
                    public Observable<NavigationList> call(HttpResult<NavigationList> navigationListHttpResult) {
                        // Unwraps the response envelope into the NavigationList payload; any error
                        // from that stream goes to the error callback below.
                        return NetWork.flatResponse(navigationListHttpResult);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed on the calling main thread, so the
                        // loading indicator appears before the network call starts.
                        showLoading();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain ends, after either the result or an error has been
                        // delivered, so the loading indicator is hidden in both cases.
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NavigationList>() {
                    @Override
                    public void call(NavigationList navigationList) {
                        // Results are appended to the list, not swapped in; the login listener
                        // clears the list first, and the retry row only appears after a load that
                        // added nothing.
                        if (!ListUtil.isEmpty(navigationList.getColumnList())) {
                            navigationBeanList.addAll(navigationList.getColumnList());
                            showData();
                        } else {
                            // An empty result creates no adapter, so the grid stays blank under
                            // the no-data text.
                            textNotData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, "" + throwable.getMessage());
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The first call builds the adapter and attaches it with the grid layout; later calls only
     * notify it, because it already holds navigationBeanList.
     */
    private void showData() {
        if (adapter == null) {
            adapter = new CommonAdapter(navigationBeanList, CommonAdapter.SUBSCRIBE_ADAPTER);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The column whose name is exactly this literal can never be toggled, and a
                    // tap on any column does nothing while isLogin reports false.
                    if (!navigationBeanList.get(position).getColumnName().equals("热点")) {
                        boolean isLogin = SubscribeActivity.isLogin(SubscribeActivity.this);
                        if (isLogin) {
                            // The bean's current isSubscribe flag picks the action name sent to
                            // the server, so each tap asks for the opposite of the state on
                            // screen.
                            if (navigationBeanList.get(position).isSubscribe()) {
                                //执行取消订阅操作
                                subscribe(position, "unsubscribe");
                            } else {
                                //执行订阅操作
                                subscribe(position, "subscribe");
                            }
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //订阅和取消订阅
    private void subscribe(final int position, final String interfaceName) {
        // Loading is shown directly here because this chain has no doOnSubscribe; the
        // doOnUnsubscribe below hides it when the call ends.
        showLoading();
        // The id is read at tap time, so the same id is both sent to the server and recorded in
        // subscribeState.
        final String columnId = navigationBeanList.get(position).getColumnID();
        if (subscribeEntity == null) {
            subscribeEntity = new SubscribeEntity();
        }
        NetWork.getApi().itemSubscribe(subscribeEntity.getParams(getLocalUserId(), columnId, interfaceName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Action1<HttpResult<Object>>() {
                    @Override
                    public void call(HttpResult<Object> objectHttpResult) {

                        // The local flag and subscribeState change only when the server reports
                        // success, so a rejected request leaves the column as it was.
                        if (interfaceName.equals("subscribe")) {
                            if (objectHttpResult.isSuccess()) {
                                navigationBeanList.get(position).setSubsrcibe(true);
                                ToastUtil.Infotoast(SubscribeActivity.this,
                                        getResources().getString(R.string.subscribe_sub_success));
                                changeSubscribeState(columnId);
                            } else {
                                ToastUtil.Infotoast(SubscribeActivity.this,
                                        getResources().getString(R.string.subscribe_sub_failed));
                            }
                        }

                        if (interfaceName.equals("unsubscribe")) {
                            if (objectHttpResult.isSuccess()) {
                                navigationBeanList.get(position).setSubsrcibe(false);
                                ToastUtil.Infotoast(SubscribeActivity.this,
                                        getResources().getString(R.string.subscribe_unsub_success));
                                changeSubscribeState(columnId);
                            } else {
                                ToastUtil.Infotoast(SubscribeActivity.this,
                                        getResources().getString(R.string.subscribe_unsub_failed));
                            }
                        }
                        // Redraws the grid whether the server accepted the change or not.
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        // A network or parsing error shows the failure message for the action that
                        // was tried; the flag and subscribeState are left untouched.
                        if (interfaceName.equals("subscribe")) {
                            ToastUtil.Infotoast(SubscribeActivity.this,
                                    getResources().getString(R.string.subscribe_sub_failed));
                        }
                        if (interfaceName.equals("unsubscribe")) {
                            ToastUtil.Infotoast(SubscribeActivity.this,
                                    getResources().getString(R.string.subscribe_unsub_failed));
                        }
                    }
                });
    }

    /**
     * Toggles membership, so an id stays in the set only after an odd number of successful changes
     * since onResume. Example: subscribing column A adds A, and unsubscribing A again removes it,
     * which leaves the set empty and the net state unchanged.
     */
    private void changeSubscribeState(String columnId) {
        if (!subscribeState.contains(columnId)) {
            subscribeState.add(columnId);
        } else {
            subscribeState.remove(columnId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh set is made each time the screen returns to the foreground, so only changes made
        // during the current visible period are counted.
        subscribeState = new HashSet<>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The refresh event is posted only when some column ended up in a different state; in the
        // example above, subscribing and then unsubscribing the same column posts nothing.
        if (subscribeState.size() > 0){
            RxBus.getInstance().post(new SubscribeRefreshEvent(true));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the login listener once the screen is gone; the field is set in bindEvent, so
        // bindEvent must have run before this.
        if (!loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
    }
}
