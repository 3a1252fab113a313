/*
 * Shows an audio-visual content screen: a pull-to-refresh list whose header holds a banner
 * carousel and two tiles that open other screens. initData builds the shared lists and the header,
 * then either shows the retry panel when offline or starts a refresh. The refresh listener calls
 * getAudioVisualList, which fetches on an io thread and, on the main thread, refills listBeans,
 * bannerBeans, imgUrls and titles in place, sizes the carousel, creates or updates the adapter and
 * may show a one-time guide. bindEvent relies on the header views made by initHeadView, so
 * initData has to run before it.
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
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.model.AudioVisualModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.AudioVisualEntity;
import com.welrora.shanghaibags.ui.adapter.AudioAdapter;
import com.welrora.shanghaibags.ui.adapter.BannerAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.widget.FlipCloseLayout;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.ScreenUtil;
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

public class AudioVisualActivity extends BaseActivity {
    private static final String TAG = "AudioVisualActivity";
    @BindView(R.id.img_back)
    ImageView               imgBack;
    @BindView(R.id.text_title)
    TextView                textTitle;
    @BindView(R.id.ll_retry)
    LinearLayout            llRetry;
    @BindView(R.id.flip_close_layout)
    FlipCloseLayout         flipCloseLayout;
    @BindView(R.id.ll_retry_parent)
    LinearLayout            llRetryParent;
    @BindView(R.id.pr_recyclerView)
    PullToRefreshRecyclerView prRecyclerView;

    /**
     * Backing list of AudioAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps showing its current contents.
     */
    private List<AudioVisualModel.ListBean>   listBeans;
    /**
     * Indexed directly by the carousel's click position; imgUrls and titles below are built from
     * it in the same order.
     */
    private List<AudioVisualModel.BannerBean> bannerBeans;
    private List<String>                      imgUrls;
    private List<String>                      titles;
    /**
     * Delay passed to the carousel's setDealyTime for auto-switching between banners.
     */
    private final int TIME = 5000;

    private AudioAdapter        audioAdapter;
    /**
     * Created lazily on the first fetch and reused afterwards; its getParam supplies the request
     * parameters.
     */
    private AudioVisualEntity   audioVisualEntity;
    /**
     * Inflated once and added as the adapter's header when the adapter is first created.
     */
    private View                headView;
    private CarouselView        carouselView;
    private RelativeLayout      rlAudio;
    private RelativeLayout      rlColumn;
    /**
     * Holds the latest request so onDestroy can unsubscribe it; each refresh overwrites it.
     */
    private Subscription        audioSubscription;


    /**
     * The entry animation is applied only when the context is an Activity, because
     * overridePendingTransition exists only there.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AudioVisualActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }

    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_audio_visual;
    }

    @Override
    protected void initData() {
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));
        // Loads a custom font from the app assets for the title text.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeFace);
        textTitle.setText(getResources().getText(R.string.audio_visual_title));

        listBeans = new ArrayList<>();
        bannerBeans = new ArrayList<>();
        imgUrls = new ArrayList<>();
        titles = new ArrayList<>();

        // Must come before bindEvent, which attaches listeners to carouselView, rlAudio and
        // rlColumn.
        initHeadView();

        // Offline shows the retry panel without loading; online posts setRefreshing 300 ms later,
        // which shows the refreshing state and fires the listener set in bindEvent, running
        // getAudioVisualList.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            llRetryParent.setVisibility(View.VISIBLE);
        } else {
            prRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prRecyclerView.setRefreshing();
                }
            }, 300);
        }

    }

    private void initHeadView() {
        // Inflated with no parent so it can later be attached to the list as a header view.
        headView = getLayoutInflater().inflate(R.layout.head_audio_visual, null);
        carouselView = (CarouselView) headView.findViewById(R.id.carousel_audio_visual);
        rlAudio = (RelativeLayout) headView.findViewById(R.id.rl_audio);
        rlColumn = (RelativeLayout) headView.findViewById(R.id.rl_column);
    }

    @Override
    protected void bindEvent() {

        prRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getAudioVisualList();
            }
        });

        // Live banners open LiveDetailsActivity with the banner id; image and video banners open
        // NewsContentActivity with the id as a string.
        carouselView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                AudioVisualModel.BannerBean bannerBean = bannerBeans.get(position);
                if (bannerBean.getBannerType() == BannerAdapter.BANNER_TYPE_LIVE) {
                    LiveDetailsActivity.launch(AudioVisualActivity.this, bannerBean.getBannerID());
                } else if (bannerBean.getBannerType() == BannerAdapter.BANNER_TYPE_COLUMN) {

                } else if (bannerBean.getBannerType() == BannerAdapter.BANNER_TYPE_IMAGE || bannerBean.getBannerType() == BannerAdapter.BANNER_TYPE_VIDEO) {
                    NewsContentActivity.launch(AudioVisualActivity.this, String.valueOf(bannerBean.getBannerID()));
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveActivity.launch(AudioVisualActivity.this);
            }
        });

        rlColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnActivity.launch(AudioVisualActivity.this);
            }
        });

        // Rechecks the network on each tap; when connected it hides the panel and sets refreshing,
        // which in turn runs the fetch.
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(AudioVisualActivity.this, getResources().getString(R.string.not_network));
                } else {
                    llRetryParent.setVisibility(View.GONE);
                    prRecyclerView.setRefreshing();
                }
            }
        });

        flipCloseLayout.setOnFlipCloseListener(new FlipCloseLayout.OnFlipCloseListener() {
            @Override
            public void onFlipClose() {
                finish();
            }
        });

    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.audio_visual_title);
    }


    /**
     * Runs on every refresh; when offline it must still call onRefreshComplete, or the
     * pull-to-refresh indicator would keep spinning.
     */
    private void getAudioVisualList() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(AudioVisualActivity.this, getResources().getString(R.string.not_network));
            prRecyclerView.onRefreshComplete();
            return;
        }

        llRetry.setVisibility(View.GONE);
        llRetryParent.setVisibility(View.GONE);

        if (audioVisualEntity == null) {
            audioVisualEntity = new AudioVisualEntity();
        }
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // callbacks can touch views; NetWork.flatResponse unwraps the HttpResult into the model.
        audioSubscription = NetWork.getApi().getAudioVisual(audioVisualEntity.getParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<AudioVisualModel>, Observable<AudioVisualModel>>() {
                    @Override
                    public Observable<AudioVisualModel> call(HttpResult<AudioVisualModel> result) {
                        return NetWork.flatResponse(result);
                    }
                })
                .subscribe(new Action1<AudioVisualModel>() {
                    @Override
                    public void call(AudioVisualModel audio) {
                        prRecyclerView.onRefreshComplete();
                        // All four lists are cleared first so a refresh replaces the data instead
                        // of appending; imgUrls and titles matter too because showBannerBeans only
                        // appends to them.
                        listBeans.clear();
                        bannerBeans.clear();
                        imgUrls.clear();
                        titles.clear();

                        boolean isListEmpty = ListUtil.isEmpty(audio.getList());
                        boolean isBannerEmpty = ListUtil.isEmpty(audio.getBanner());

                        // No banners collapses the carousel to height 0; otherwise it is filled,
                        // started and sized to 16:9.
                        if (isBannerEmpty) {
                            setCarousel(false);
                        } else {
                            bannerBeans.addAll(audio.getBanner());
                            showBannerBeans();
                            setCarousel(true);
                        }

                        // When the new list is empty but an adapter exists, notifying it makes the
                        // cleared listBeans show as empty.
                        if (!isListEmpty) {
                            listBeans.addAll(audio.getList());
                            showListBeans();
                        } else if (audioAdapter != null) {
                            audioAdapter.notifyDataSetChanged();
                        }

                        // The guide is offered only when at least one of the two sections returned
                        // data.
                        if (!isBannerEmpty || !isListEmpty) {
                            showGuide();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the previous list contents stay as they were; only the
                        // refresh indicator ends and the retry panel appears.
                        prRecyclerView.onRefreshComplete();
                        Debug.e(TAG, "ERROR:" + throwable.getMessage());

                        llRetryParent.setVisibility(View.VISIBLE);
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * 引导页展示
     */
    private void showGuide() {
        // The SpUtil flag makes the guide appear once; it is set right after inflating, so the
        // ViewStub, which can only be inflated once, is never inflated again on later refreshes.
        if (!SpUtil.getInstance().getAudioVisualGuide()) {
            final ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_audio_guide);
            final View view = viewStub.inflate();
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_guide);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            int height = ScreenUtil.dipToPx(this, 80);
            // Places the guide below the 16:9 carousel: with screenWidth 1080 and 80 dp = 240 px,
            // top = 1080*9/16 + 240 = 607 + 240 = 847 and left = 540 - 240 = 300.
            params.topMargin = screenWidth * 9 / 16 + height;
            params.leftMargin = screenWidth / 2 - height;
            linearLayout.setLayoutParams(params);
            RelativeLayout relativeLayout = (RelativeLayout) view;
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewStub.setVisibility(View.GONE);
                }
            });
            SpUtil.getInstance().setAudioVisualGuide(true);
        }
    }


    /**
     * The first call with data creates the adapter over listBeans with a vertical layout and the
     * header; later calls only notify it of changed data.
     */
    private void showListBeans() {
        if (audioAdapter == null) {
            RecyclerView recyclerView = prRecyclerView.getRefreshableView();
            audioAdapter = new AudioAdapter(listBeans);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            audioAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is looked up in listBeans, and the item's newsid and channel
                    // name are passed to ColumnDetailsActivity along with -1.
                    AudioVisualModel.ListBean listBean = listBeans.get(position);
                    ColumnDetailsActivity.launch(AudioVisualActivity.this, -1, listBean.getNewsid(), listBean.getChannelName());
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(audioAdapter);
            audioAdapter.addHeaderView(headView);
        } else {
            audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends each banner's image URL and title in bannerBeans order, then configures and starts
     * the carousel; the loader reads imgUrls by position, so that list must stay filled while the
     * carousel runs.
     */
    private void showBannerBeans() {
        int size = bannerBeans.size();
        for (int i = 0; i < size; i++) {
            imgUrls.add(bannerBeans.get(i).getBannerImage());
            titles.add(bannerBeans.get(i).getBannerTitle());
        }

        carouselView.with(this).setAutoSwitch(true).setDealyTime(TIME)
                .setImageUrls(imgUrls).setInterceptParent(true).setTitles(titles)
                .setImageLoaderListener(new ImageloaderListener() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, int position) {
                        ImageUtil.load(AudioVisualActivity.this, imageView, imgUrls.get(position));
                    }
                })
                .start();

    }

    /**
     * Width always fills the parent; height is 16:9 of the screen width, e.g. 1080 * 9 / 16 = 607
     * px, or 0 to hide the carousel when there are no banners.
     */
    private void setCarousel(boolean ishas) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carouselView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (ishas) {
            params.height = screenWidth * 9 / 16;
        } else {
            params.height = 0;
        }
        carouselView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks do not touch views after the activity is
        // destroyed.
        if (audioSubscription != null && !audioSubscription.isUnsubscribed()) {
            audioSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Plays the exit animation after every finish, covering back, flip-close and other calls.
        super.finish();
        overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
    }
}
