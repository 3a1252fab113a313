/*
 * Shows a paged list of PudongSonBean items for the id passed in the launching intent. getData
 * loads the first page on start, on retry and on pull-to-refresh. getMore appends the next page
 * whenever the adapter's more footer comes into view. allList mirrors the adapter's items so a
 * click position can be turned into an item id. lastId, taken from the last loaded item, is the
 * cursor sent with the next page request. Clicking an item opens NewNewsContentActivity with that
 * item's id.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.MediaListAdapter;
import com.welrora.shanghaibags.newly.entity.PudongSonEntity;
import com.welrora.shanghaibags.newly.entity.PudongSonMoreEntity;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.ui.base.BaseActivity;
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

/**
 * 媒体列表
 */
public class MediaListActivity extends BaseActivity {

    @BindView(R.id.srf) SwipeRefreshLayout srf;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.ll_retry) LinearLayout llRetry;
    @BindView(R.id.text_not_data) TextView textNotData;
    @BindView(R.id.text_title) TextView textTitle;

    private String mId;
    /**
     * Sent unchanged as the type argument with both first-page and next-page requests.
     */
    private String mType = "1";
    /**
     * Holds the starting value until a page with items arrives, then the id of the last item
     * loaded. getMore sends it as the cursor.
     */
    private String lastId = "*";
    private MediaListAdapter adapter;
    private PudongSonEntity pudongSonEntity;
    private PudongSonMoreEntity pudongSonMoreEntity;
    /**
     * Kept in step with the adapter's contents: both are cleared and filled together, so a click
     * position indexes the same item in both.
     */
    private List<PudongSonBean.ListBean> allList = new ArrayList<>();

    /**
     * The context must be an Activity, because it is cast to call overridePendingTransition right
     * after startActivity. Any other context throws ClassCastException.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, MediaListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                                                       R.anim.activity_in_exit);
    }

    @Override protected int bindLayout() {
        // The status bar and navigation flags are set here, before the layout is returned, so they
        // apply before the content is shown.
        MainActivity.setStatusBarTransparent(this);
        getWindow().getDecorView()
                   .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        MainActivity.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_media_list;
    }

    @Override protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }

    @Override protected void initData() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setText("浦东发布");
        textTitle.setTypeface(typeface);
        // The id arrives as the "id" extra written by launch and is null if the activity was
        // started some other way.
        mId = getIntent().getStringExtra("id");
        // The adapter must exist before getData runs, because both response handlers call methods
        // on adapter.
        showData();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(MediaListActivity.this,
                                getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData(false);
        }
    }

    @OnClick(R.id.img_back) public void goBack() {
        finish();
    }

    @Override protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(MediaListActivity.this,
                                        getResources().getString(R.string.not_network));
                } else {
                    getData(false);
                }
            }
        });
        // Passing true skips the full-screen loader, because the swipe spinner is already showing
        // progress.
        srf.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getData(true);
            }
        });
    }

    private void getData(boolean refresh) {
        // The connectivity check is repeated here because refresh and retry both call getData
        // directly. Offline, it also stops the spinner so a pull-to-refresh does not spin forever.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(MediaListActivity.this,
                                getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            srf.setRefreshing(false);
            return;
        }
        if (!refresh) {showLoading();}
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        // Created on the first request and reused for every later first-page request.
        if (pudongSonEntity == null) {
            pudongSonEntity = new PudongSonEntity();
        }
        NetNewWork.getApi()
                  .getPudongSonBean(pudongSonEntity.getParams(-1,mId , mType))
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                      @Override
                      public Observable<PudongSonBean> call(HttpResult<PudongSonBean> httpResult) {
                          return NetNewWork.flatResponse(httpResult);
                      }
                  })
                  .doOnUnsubscribe(new Action0() {
                      // Runs when the request ends, after success or error, so neither the loader
                      // nor the refresh spinner stays visible.
                      @Override public void call() {
                          hideLoading();
                          srf.setRefreshing(false);
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<PudongSonBean>() {
                      @Override public void call(PudongSonBean pudongSonBean) {
                          // allList and the adapter are both emptied before the new first page is
                          // added, so a refresh replaces the rows instead of appending duplicates.
                          allList.clear();
                          if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                              allList.addAll(pudongSonBean.getList());
                              // The cursor becomes the id of the last item. With a first page
                              // whose last id is "a10", the next getMore asks for items after
                              // "a10".
                              lastId = allList.get(allList.size() - 1).getId();
                              adapter.clear();
                              adapter.addAll(pudongSonBean.getList());
                          } else {
                              adapter.clear();
                              // An empty first page clears any old rows and shows the no-data
                              // text.
                              textNotData.setVisibility(View.VISIBLE);
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override public void call(Throwable throwable) {
                          // On failure the list keeps whatever it showed before, and the retry
                          // layout is shown so the user can reload the first page.
                          llRetry.setVisibility(View.VISIBLE);
                      }
                  });
    }

    /**
     * Unlike getData, an offline getMore only shows a toast and leaves the retry layout hidden.
     */
    private void getMore() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(MediaListActivity.this,
                                getResources().getString(R.string.not_network));
            return;
        }
        if (pudongSonMoreEntity == null) {
            pudongSonMoreEntity = new PudongSonMoreEntity();
        }
        // Uses the next-page entity, which also takes lastId, so the server is asked for the items
        // after the last one loaded.
        NetNewWork.getApi()
                  .getPudongSonBean(pudongSonMoreEntity.getParams(-1,mId ,lastId, mType))
                  .subscribeOn(Schedulers.io())
                  .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                      @Override
                      public Observable<PudongSonBean> call(HttpResult<PudongSonBean> httpResult) {
                          return NetNewWork.flatResponse(httpResult);
                      }
                  })
                  .doOnUnsubscribe(new Action0() {
                      @Override public void call() {

                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<PudongSonBean>() {
                      @Override public void call(PudongSonBean pudongSonBean) {
                          // New items are appended to both allList and the adapter, and lastId
                          // moves forward to the newest last item.
                          if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                              allList.addAll(pudongSonBean.getList());
                              lastId = allList.get(allList.size() - 1).getId();
                              adapter.addAll(pudongSonBean.getList());
                          } else {
                              // An empty page is still passed to the adapter as a zero-length
                              // batch, so the more footer learns that the load finished with
                              // nothing added.
                              adapter.addAll(new ArrayList<PudongSonBean.ListBean>());
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override public void call(Throwable throwable) {
                          // A failed next page shows the retry layout. Tapping it calls
                          // getData(false), which reloads from the first page and resets the list
                          // and cursor.
                          llRetry.setVisibility(View.VISIBLE);
                      }
                  });
    }

    /**
     * Builds the layout manager and adapter on the first call. Listeners are attached here once,
     * so they are not added again on later calls.
     */
    private void showData() {
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new MediaListAdapter(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override public void onItemClick(int position) {
                    // The position indexes allList, which holds the same items in the same order
                    // as the adapter.
                    NewNewsContentActivity.launch(MediaListActivity.this,
                                                  allList.get(position).getId());
                }
            });
            // Each time the more footer becomes visible at the end of the list, getMore requests
            // the page after lastId.
            adapter.setMore(R.layout.view_recycler_more,
                            new RecyclerArrayAdapter.OnMoreListener() {
                                @Override public void onMoreShow() {
                                    getMore();
                                }

                                @Override public void onMoreClick() {

                                }
                            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
