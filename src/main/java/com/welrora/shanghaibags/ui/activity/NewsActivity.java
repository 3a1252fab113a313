/*
 * Shows one column of fashion news as a pull-to-refresh list, with a banner carousel in the list
 * header, and loads pages from the fashion list API. initData sets up the title, the lists and the
 * header, builds the adapter through showListData, then starts a pull-down refresh; the listeners
 * that bindEvent installs call getData. A pull-down resets page to 1 and a pull-up at the end
 * increments it. getData's result handler clears or appends the shared fashionBeanList, refills
 * the banner lists and turns off load-more on the last page. Taps on the banner and on list items
 * both go through goAnotherActivity, which picks the next screen from the item's link fields.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.OnCheckCanDoRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.FashionListEntity;
import com.welrora.shanghaibags.ui.adapter.NewsFashionAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.widget.FlipCloseLayout;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.zendanor.carousel.CarouselView;
import org.zendanor.carousel.listener.ImageloaderListener;
import org.zendanor.carousel.listener.OnItemClickListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;
    @BindView(R.id.ptr_layout)
    PullToRefreshFrameLayout ptrLayout;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.flip_close_layout)
    FlipCloseLayout flipCloseLayout;

    private CarouselView carouselView;
    private NewsFashionAdapter adapter;
    private RecyclerView recyclerView;

    private String columnID;
    private String title;

    /**
     * Banners from the latest response only: the list is cleared on every getData call and indexed
     * by carousel position on click.
     */
    private List<FashionListBean.FashionBean> bannerBeanList;
    /**
     * Collects list items across pages; the adapter holds this same list, so it is changed in
     * place and never replaced.
     */
    private List<FashionListBean.ListBean> fashionBeanList;
    /**
     * imgUrls and titles run parallel to bannerBeanList: index i of each comes from the same
     * banner bean, and the image loader reads imgUrls by carousel position.
     */
    private List<String> imgUrls;
    private List<String> titles;
    /**
     * Builds the request parameters; created on the first getData call and reused after that.
     */
    private FashionListEntity entity;

    /**
     * Footer shown once the last page has been loaded.
     */
    private View loadAllView;
    private View headView;

    /**
     * Delay between carousel auto-switches, in milliseconds.
     */
    private final int TIME = 5000;

    /**
     * 1-based number of the page being requested; the refresh listeners and getData's failure
     * paths keep it in step.
     */
    private int page = 1;
    /**
     * Running sum of vertical scroll deltas; 0 means the list is at its top.
     */
    private int offsetY = 0;

    /**
     * Latest request, kept so onDestroy can cancel it.
     */
    private Subscription subscription;
    /**
     * Set in onDestroy so that getData calls posted with a delay do not start a request
     * afterwards.
     */
    private boolean destroyed;

    @Override
    protected int bindLayout() {
        return R.layout.activity_news;
    }

    /**
     * Puts the column id and title into extras that initData reads back; the slide animation is
     * applied only when the context is an Activity, because overridePendingTransition is an
     * Activity method.
     */
    public static void launch(Context context, String id, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("COLUMN_ID", id);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    protected void initData() {
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(fontFace);

        columnID = getIntent().getStringExtra("COLUMN_ID");
        title = getIntent().getStringExtra("TITLE");
        textTitle.setText(title);

        bannerBeanList = new ArrayList<>();
        fashionBeanList = new ArrayList<>();

        imgUrls = new ArrayList<>();
        titles = new ArrayList<>();

        // Footer and header are inflated once and reused across every refresh.
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        headView = getLayoutInflater().inflate(R.layout.head_news, null);
        carouselView = (CarouselView) headView.findViewById(R.id.carousel_news);

        recyclerView = prRecyclerView.getRefreshableView();

        // Creates the adapter over the still-empty list and adds the header, so the carousel space
        // exists before any data arrives.
        showListData();
        // When offline, only the retry panel is shown; otherwise a refresh starts after 300 ms and
        // runs the pull-down listener set in bindEvent, which loads page 1.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        } else {
            ptrLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLayout.setRefreshing();
                }
            }, 300);
        }
    }

    @Override
    protected void bindEvent() {
        carouselView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Ignores taps before banner data exists; pos indexes bannerBeanList, whose order
                // matches imgUrls.
                if (!ListUtil.isEmpty(bannerBeanList)) {
                    FashionListBean.FashionBean bean = bannerBeanList.get(pos);
                    goAnotherActivity(bean);
                }
            }
        });

        ptrLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // A pull-down restarts from page 1, re-enables pull-up (the last page may have set
                // it to DISABLED) and removes the all-loaded footer.
                page = 1;
                prRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (adapter != null) {
                    adapter.removeFooterView();
                }
                // The request runs 1000 ms later; the destroyed check in getData covers the screen
                // closing during that delay.
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        ptrLayout.setOnCheckCanDoRefreshListener(new OnCheckCanDoRefreshListener() {
            @Override
            public boolean checkCanPullStart() {
                // Pull-down is allowed only at tracked offset 0, so dragging down inside a
                // scrolled list scrolls instead of refreshing.
                return offsetY == 0;
            }
        });

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-up requests the next page. If it fails, getData decrements page, so the
                // next pull-up asks for the same page again: page 2 fails, page goes back to 1,
                // and the next pull-up asks for 2.
                page++;
                prRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Summing dy gives the distance from the top: +300 then -300 brings it back to 0
                // and allows pull-down again.
                offsetY += dy;
            }
        });

        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at click time; when the network is back, the retry
                // panel hides and a refresh starts.
                ptrLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetWorkUtil.isConnected()) {
                            ToastUtil.Infotoast(NewsActivity.this, getResources().getString(R.string.not_network));
                            return;
                        } else {
                            rlRetry.setVisibility(View.GONE);
                            ptrLayout.setRefreshing();
                        }
                    }
                });
            }
        });

        // The flip gesture closes the screen through finish, so the exit animation plays.
        flipCloseLayout.setOnFlipCloseListener(new FlipCloseLayout.OnFlipCloseListener() {
            @Override
            public void onFlipClose() {
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return title;
    }

    /**
     * Requests page `page` of columnID for the current user and updates the list, the banner and
     * the empty and retry views on the main thread.
     */
    private void getData() {
        if (destroyed) {
            return;
        }
        // When offline, both refresh indicators stop and a pull-up's page increment is rolled
        // back; page never drops below 1.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(NewsActivity.this, getResources().getString(R.string.not_network));
            ptrLayout.onRefreshComplete();
            prRecyclerView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            return;
        }

        // Banner data is rebuilt from each response, so the old banner entries are cleared before
        // every request, including requests for later pages.
        bannerBeanList.clear();
        imgUrls.clear();
        titles.clear();
        textNotData.setVisibility(View.GONE);
        rlRetry.setVisibility(View.GONE);
        if (entity == null) {
            entity = new FashionListEntity();
        }
        // The request runs on the io scheduler, flatResponse turns the HttpResult into an
        // Observable of the bean, and results arrive on the main thread, where the views are
        // changed.
        subscription = NetWork.getApi().getFashionList(entity.getParam(page, columnID, SpUtil.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<FashionListBean>, Observable<FashionListBean>>() {
                    @Override
                    public Observable<FashionListBean> call(HttpResult<FashionListBean> fashionListBeanHttpResult) {
                        return NetWork.flatResponse(fashionListBeanHttpResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FashionListBean>() {
                    @Override
                    public void call(FashionListBean fashionListBean) {
                        ptrLayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            fashionBeanList.clear();
                        }

                        // With no banners the carousel collapses to zero height; otherwise it is
                        // refilled and shown.
                        if (!ListUtil.isEmpty(fashionListBean.getBanner())) {
                            bannerBeanList.addAll(fashionListBean.getBanner());
                            showBannerData();
                            setCarousel(true);
                        } else {
                            setCarousel(false);
                        }
                        // An empty page 1 shows the no-data text, while an empty later page means
                        // nothing is left, so the footer is added; in both cases pull-up is turned
                        // off.
                        if (ListUtil.isEmpty(fashionListBean.getList())) {
                            if (page == 1) {
                                textNotData.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addFooterView(loadAllView);
                            }
                            prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            fashionBeanList.addAll(fashionListBean.getList());
                            // A page with fewer than 10 items is taken as the last: 7 items add
                            // the footer and turn off pull-up. With exactly 10, pull-up stays on,
                            // and an empty next page is handled by the branch above.
                            if (fashionListBean.getList().size() < 10) {
                                adapter.addFooterView(loadAllView);
                                prRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showListData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error both indicators stop and page rolls back. Retry is shown only
                        // when nothing is loaded yet, so a failed load-more leaves the items
                        // already on screen.
                        ptrLayout.onRefreshComplete();
                        prRecyclerView.onRefreshComplete();
                        if (page > 1) {
                            page--;
                        }
                        if (ListUtil.isEmpty(fashionBeanList)) {
                            rlRetry.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Appends each banner's image and title in order, then configures and starts the carousel with
     * auto-switch every TIME ms.
     */
    private void showBannerData() {
        int size = bannerBeanList.size();
        for (int i = 0; i < size; i++) {
            imgUrls.add(bannerBeanList.get(i).getImage());
            titles.add(bannerBeanList.get(i).getTitle());
        }
        carouselView.with(this)
                .setAutoSwitch(true)
                .setDealyTime(TIME)
                .setImageUrls(imgUrls)
                .setInterceptParent(true)
                .setTitles(titles)
                .setImageLoaderListener(new ImageloaderListener() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, int postion) {
                        // Loads each carousel image through ImageUtil by its position in imgUrls.
                        ImageUtil.load(NewsActivity.this, imageView, imgUrls.get(postion));
                    }
                })
                .start();
    }

    /**
     * The first call builds the vertical layout manager, the adapter, the item click and the
     * header; later calls only notify the adapter, since it shares fashionBeanList.
     */
    private void showListData() {
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new NewsFashionAdapter(fashionBeanList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // A tapped list entry opens the first bean it holds.
                    FashionListBean.FashionBean bean = fashionBeanList.get(pos).getBeans().get(0);
                    goAnotherActivity(bean);
                }
            });
            adapter.addHeaderView(headView);
            setCarousel(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The order of checks matters: linkType 1 comes before activityType "4", which comes before
     * linkType 3 or 4; any other combination opens nothing.
     */
    private void goAnotherActivity(FashionListBean.FashionBean bean) {
        if (bean.getLinkType() == 1) {
            OutLinkActivity.launch(this, bean.getLink(), bean.getShareInfo());
        } else if ("4".equals(bean.getActivityType())) {
            ActivityDetailActivity.launch(this, bean.getLink());
        } else if (bean.getLinkType() == 3 || bean.getLinkType() == 4) {
            // showMode 2 opens the album screen; any other mode opens the news content screen.
            if (bean.getShowMode() == 2) {
                AlbumActivity.launch(this, bean.getLink());

            } else {
                NewsContentActivity.launch(this, bean.getLink());
            }
        }
    }


    /**
     * The carousel gets full width and a 16:9 height from screenWidth: 1080 gives 1080*9/16 = 607
     * with integer division. Hiding it sets the height to 0.
     */
    private void setCarousel(boolean isShow) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) carouselView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (isShow) {
            layoutParams.height = screenWidth * 9 / 16;
        } else {
            layoutParams.height = 0;
        }
        carouselView.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    /**
     * Every close, including the back button and the flip gesture, comes through here and plays
     * the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before unsubscribing so that any pending delayed getData returns early.
        destroyed = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
