/*
 * Shows a page made of a top bar that opens search, an image banner, a five-column shortcut grid
 * and a tabbed ViewPager of column pages, all inside a pull-to-refresh nested scroll view. getData
 * starts a chain of three requests, each one started from the previous request's doOnUnsubscribe.
 * Columns fill dataBeanList and the pager, ads fill the banner lists, and hot items fill hotList
 * and the grid. Only the last request hides the loading view. The same lists are cleared and
 * refilled on every load, and each adapter is created once and then only notified. Scrolling shows
 * a pinned copy of the tab strip once the inline tabs pass under the top bar.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.GlideImageLoader;
import com.welrora.shanghaibags.newly.JudgeNestedScrollView;
import com.welrora.shanghaibags.newly.ScreenUtil;
import com.welrora.shanghaibags.newly.adapter.PudongFragmentPagerAdapter;
import com.welrora.shanghaibags.newly.adapter.PudongHotAdapter;
import com.welrora.shanghaibags.newly.entity.PudongAdEntity;
import com.welrora.shanghaibags.newly.entity.PudongEntity;
import com.welrora.shanghaibags.newly.entity.PudongZhongEntity;
import com.welrora.shanghaibags.newly.model.PudongAdBean;
import com.welrora.shanghaibags.newly.model.PudongBean;
import com.welrora.shanghaibags.newly.model.PudongZhongBean;
import com.welrora.shanghaibags.newly.refresh.RefreshManager;
import com.welrora.shanghaibags.ui.activity.LiveActivity;
import com.welrora.shanghaibags.ui.activity.MediaListActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.SearchActivity;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PudongFragment extends BaseFragment {

    @BindView(R.id.v_z)
    View v_z;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.tablayout_title)
    XTabLayout tablayout_title;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    /**
     * Last scroll position from the scroll listener. It is clamped to the 170dp threshold while
     * the previous position was still below it.
     */
    private int mScrollY;
    /**
     * Screen width in pixels, read once in initData and used to size the banner.
     */
    private int width;

    /**
     * Both adapters are created on the first non-empty result and are only notified after that.
     */
    PudongFragmentPagerAdapter pagerAdapter;
    PudongHotAdapter pudongHotAdapter;
    private List<PudongBean.ColumnBean> dataBeanList;
    /**
     * Request parameter builders, each created on its first request and reused afterwards. Every
     * request passes -1 to getParams.
     */
    private PudongEntity pudongEntity;
    private PudongAdEntity pudongAdEntity;
    private PudongZhongEntity pudongZhongEntity;
    /**
     * Set from rl_top's height after layout. Until then it is 0, so the sticky-tab check
     * location[1] < 0 is false and the pinned strip stays hidden.
     */
    private int toolBarPositionY = 0;//Toolbar距离顶部的距离


    /**
     * Consumed and reset by getData; only the refresh handler sets it to false.
     */
    private boolean withLoading = true;
    /**
     * Pull-to-refresh path: clearing withLoading makes getData skip showLoading for this one call. It
     * also notifies RefreshManager alongside the reload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            withLoading = false;
            getData();

            RefreshManager.refreshEvent();
        }
    };


    /**
     * 是否进行刷新
     */
    private boolean isRefresh = false;


    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong;
    }

    /**
     * Runs the first load only when online. Offline, it hides ll_all and shows the retry view,
     * whose click handler in bindEvent restores ll_all and loads.
     */
    @Override
    protected void initData() {
        // Below API level 23 v_z is made visible; at 23 and above it keeps its layout visibility.
        if (Build.VERSION.SDK_INT < 23) {
            v_z.setVisibility(View.VISIBLE);
        }


        //获取显示屏幕宽度
        WindowManager wm = getActivity().getWindowManager();
        // The width is read once here, and later size changes do not update it.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;

        // Created before any request so getData's handlers can always clear and read it.
        dataBeanList = new ArrayList<>();


        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            ll_all.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    /**
     * 在rl_top布局完成后获取高度，调整ViewPager的高度
     */
    private void dealWithViewPager() {
        toolBarPositionY = rl_top.getHeight();

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager fills the screen below the top bar and tab strip, plus 1dp. For example, a
        // 1920px screen, a 150px rl_top, 120px tabs and density 3 give 1920 - 150 - 120 + 3 =
        // 1653px.
        params.height = ScreenUtil.getScreenHeightPx(App.getInstance()) - toolBarPositionY - tabLayout.getHeight() + DensityUtil.dp2px(1);
        viewPager.setLayoutParams(params);
    }


    @Override
    protected void bindEvent() {

        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                } else {
                    ll_all.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });


        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(baseActivity);
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // adList is filled in the same order as the banner images, so position indexes it
                // directly. A position past its end or an empty id makes the click do nothing.
                if (position < adList.size() && !TextUtils.isEmpty(adList.get(position).getId())) {
                    NewNewsContentActivity.launch(getActivity(), adList.get(position).getId());
                }
            }
        });


        // Posted so it runs after rl_top and the tab strip have been laid out; calling
        // dealWithViewPager directly here would read heights of 0.
        rl_top.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });

        // Pull distance decides whether a release reloads, and isRefresh carries that decision
        // from the pulling callback to the releasing one.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Any pull with an offset beyond 221 during this gesture arms a refresh. Shallower
                // pulls release without reloading.
                if (offset > 221) {
                    isRefresh = true;
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Cleared before sending so that one pull triggers a single reload, which then
                // runs through handler.
                if (isRefresh) {
                    isRefresh = false;
                    Log.i("zze","yyyyyyyy");
                    handler.sendEmptyMessage(0);

                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // h is 170dp converted to pixels. lastScrollY carries the previous clamped position
            // between calls.
            int h = DensityUtil.dp2px(170);
            int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollY = scrollY;
                // The position check reads tabLayout's on-screen y and toggles views, so it runs
                // as a Runnable on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        tabLayout.getLocationOnScreen(location);
                        // TabLayout滚到顶部栏下方时显示吸顶的标题栏
                        if (location[1] < toolBarPositionY) {
                            ll_tab.setVisibility(View.VISIBLE);
                            // While the strip is pinned, setNeedScroll(false) is passed to the
                            // scroll view. It gets true again once the inline tabs drop back below
                            // the top bar.
                            scrollView.setNeedScroll(false);
                            // The pinned tab strip is linked to the pager only the first time it
                            // appears.
                            if (isFirst) {
                                isFirst = false;
                                showDataTitle();
                            }
                        } else {
                            ll_tab.setVisibility(View.GONE);
                            scrollView.setNeedScroll(true);
                        }
                        // The clamp applies only while the previous position was under h. For
                        // example, with h = 510, lastScrollY 300 and scrollY 800 store 510; once
                        // lastScrollY is 510, the next scrollY of 800 is stored unchanged.
                        if (lastScrollY < h) {
                            mScrollY = Math.min(h, mScrollY);
                        }

                        lastScrollY = mScrollY;
                    }
                });
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }


    /**
     * Loads all page data. Offline it only toasts, so loading is not shown and the retry view is
     * left as it was.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            return;
        }

        // withLoading is false only when the refresh handler called this. It is reset to true so every
        // other caller shows the loading view.
        if (withLoading) {
            showLoading();
        }
        withLoading = true;
        // Both empty-state views are hidden up front, and the result handlers show whichever one
        // applies.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);

        // Created on the first call and reused afterwards.
        if (pudongEntity == null) {
            pudongEntity = new PudongEntity();
        }


        // doOnUnsubscribe fires after either success or error, so getAd runs whatever this request
        // returns. An offline check inside getAd or getHot stops the chain and hides the loading
        // view.
        NetNewWork.getApi().getPudongBean(pudongEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongBean>, Observable<PudongBean>>() {
                    @Override
                    public Observable<PudongBean> call(HttpResult<PudongBean> pudongBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getAd();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongBean>() {
                    @Override
                    public void call(PudongBean pudongBean) {
                        // The list is replaced wholesale. An empty column list shows the no-data
                        // text and notifies an existing pager adapter after the clear.
                        dataBeanList.clear();
                        if (!ListUtil.isEmpty(pudongBean.getColumn())) {
                            dataBeanList.addAll(pudongBean.getColumn());
                            showData();
                        } else {
                            textNotData.setVisibility(View.VISIBLE);
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Retry is shown only when no columns are loaded. After a failed refresh,
                        // previously loaded columns stay on screen.
                        if (dataBeanList.size() < 1) {
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * 轮播图数据集合
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * titles and adList are filled in the same pass as imgList, so index i in all three refers to
     * the same ad.
     */
    private List<String> titles = new ArrayList<>();
    private List<PudongAdBean.ListBean> adList = new ArrayList<>();


    /**
     * Second step of the load chain. When offline it toasts, hides loading and stops, so getHot is
     * not called.
     */
    private void getAd() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            hideLoading();
            return;
        }

        if (pudongAdEntity == null) {
            pudongAdEntity = new PudongAdEntity();
        }


        NetNewWork.getApi().getPudongAdBean(pudongAdEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongAdBean>, Observable<PudongAdBean>>() {
                    @Override
                    public Observable<PudongAdBean> call(HttpResult<PudongAdBean> pudongAdBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongAdBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        getHot();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongAdBean>() {
                    @Override
                    public void call(PudongAdBean pudongBean) {
                        // All three lists are cleared even when the new ad list is empty. In that
                        // case the banner is not restarted and keeps what it showed.
                        imgList.clear();
                        titles.clear();
                        adList.clear();
                        Log.i("zze", new Gson().toJson(pudongBean));
                        if (!ListUtil.isEmpty(pudongBean.getList())) {
                            for (PudongAdBean.ListBean adListBean : pudongBean.getList()) {
                                imgList.add(adListBean.getImg());
                                titles.add(adListBean.getTitle());
                                adList.add(adListBean);
                            }

                            //linearLayout的布局 params
                            int height = (int) (width * 0.50666666f);
                            Log.i("zze","width==>"+width);
                            Log.i("zze","height==>"+height);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width,height);
                            banner.setLayoutParams(params2);

                            // Uses style 3 with the title list, and images cycle every 3000 ms
                            // through GlideImageLoader. start is called again each time ads
                            // arrive.
                            banner.setBannerStyle(3)
                                    .setBannerTitles(titles)
                                    .setDelayTime(3000)
                                    .setImages(imgList)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Ad errors are ignored. The banner keeps its previous content and the chain
                    // still goes on to getHot.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Backing list for the hot grid adapter; the same instance is cleared and refilled on each
     * load.
     */
    private List<PudongZhongBean.ListBean> hotList = new ArrayList<>();

    /**
     * Last step of the load chain; after a normal load, its doOnUnsubscribe is where the loading
     * view is hidden.
     */
    private void getHot() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            hideLoading();
            return;
        }

        if (pudongZhongEntity == null) {
            pudongZhongEntity = new PudongZhongEntity();
        }

        NetNewWork.getApi().getPudongZhongBean(pudongZhongEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongZhongBean>, Observable<PudongZhongBean>>() {
                    @Override
                    public Observable<PudongZhongBean> call(HttpResult<PudongZhongBean> pudongZhongBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongZhongBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongZhongBean>() {
                    @Override
                    public void call(PudongZhongBean pudongZhongBean) {
                        hotList.clear();
                        // An empty list clears hotList and notifies an existing adapter.
                        if (!ListUtil.isEmpty(pudongZhongBean.getList())) {
                            hotList.addAll(pudongZhongBean.getList());
                            showHot();
                        } else if (pudongHotAdapter != null) {
                            pudongHotAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Cleared the first time the pinned tab strip is shown, so showDataTitle runs only once per
     * fragment instance.
     */
    private boolean isFirst = true;

    /**
     * 分类板块适配器
     */
    private void showHot() {
        if (pudongHotAdapter == null) {


            // The adapter, the five-column grid and the click listener are set up only on the
            // first non-empty result; later results only notify.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),5);
            recyclerView.setLayoutManager(layoutManager);
            pudongHotAdapter = new PudongHotAdapter(hotList);
            recyclerView.setAdapter(pudongHotAdapter);


            pudongHotAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Items are routed by their title text. Three fixed titles open LiveActivity
                    // with 0, 1 and 3. A fourth opens MediaListActivity by classid, or the web
                    // view when classid is empty. Any other title opens its path in WebActivity.
                    if (hotList.get(position).getTitle().equals("看电视")) {
                        LiveActivity.launch(getActivity(), 0);
                    } else if (hotList.get(position).getTitle().equals("听广播")) {
                        LiveActivity.launch(getActivity(), 1);
                    } else if (hotList.get(position).getTitle().equals("看东方")) {
                        LiveActivity.launch(getActivity(), 3);
                    } else if (hotList.get(position).getTitle().equals("刷微信")) {
                        if (TextUtils.isEmpty(hotList.get(position).getClassid())) {
                            WebActivity.launch(getActivity(), hotList.get(position).getPath(), hotList.get(position).getTitle());
                        } else {
                            MediaListActivity.launch(getActivity(), hotList.get(position).getClassid());
                        }

                    } else {
                        WebActivity.launch(getActivity(), hotList.get(position).getPath(), hotList.get(position).getTitle());
                    }


                }
            });

        } else {
            pudongHotAdapter.notifyDataSetChanged();
        }
    }

    private void showData() {
        if (pagerAdapter == null) {
            pagerAdapter = new PudongFragmentPagerAdapter(getChildFragmentManager(), dataBeanList);
            viewPager.setAdapter(pagerAdapter);

            // The limit equals the page count, so every column page is kept once created. The
            // limit is set from the size of the first non-empty load only.
            viewPager.setOffscreenPageLimit(dataBeanList.size());
            tabLayout.setupWithViewPager(viewPager);


        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until the pager adapter exists.
     */
    private void showDataTitle() {
        if (pagerAdapter != null) {


            tablayout_title.setupWithViewPager(viewPager);

        }
    }

    /**
     * Ignored until at least one column has loaded; position is passed to the ViewPager unchecked.
     */
    public void setCurrentItem(int position) {
        if (!ListUtil.isEmpty(dataBeanList)) {

            viewPager.setCurrentItem(position);
        }
    }


}
