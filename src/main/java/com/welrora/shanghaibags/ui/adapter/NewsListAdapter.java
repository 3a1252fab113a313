/*
 * Renders home-feed rows, one NewHomeListBean.ListBean each, into a single item layout that
 * contains both a card area and a carousel area. onCreateView inflates the row and sizes both
 * areas from the screen width. onBindView picks an area from the row's type string and fills it.
 * Normal, liveroom and subject rows show the row's first NewHomeBean as a card. Carousel rows turn
 * all their beans into a looping image slider whose taps open a screen chosen from activity type,
 * link type and link prefix. The Context is taken from the first parent seen in onCreateView and
 * reused by binds and click handlers.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.utils.Log;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.NewHomeBean;
import com.welrora.shanghaibags.model.NewHomeListBean;
import com.welrora.shanghaibags.model.Reporter;
import com.welrora.shanghaibags.ui.activity.ActivityDetailActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.activity.WelfareDetailActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.ui.base.BaseHolder;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zendanor.carousel.CarouselView;
import org.zendanor.carousel.listener.ImageloaderListener;

public class NewsListAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Link type that shows the video badge on normal and liveroom cards.
     */
    private static final int VIDEO_TYPE = 4;
    /**
     * Row type strings compared with ListBean.getType(); a row matching none of them is only
     * logged.
     */
    private static final String NORMAL_TYPE = "normal";
    private static final String CAROUSLE_TYPE = "carousel";
    private static final String LIVEROOM_TYPE = "liveroom";
    private static final String SUBJECT_TYPE = "subject";
    /**
     * Compared as a string with a carousel bean's activity type, before any link type is checked.
     */
    private static final String GO_ACTIVITY_TYPE = "4";
    /**
     * Link type that sends an activity-type carousel item to OutLinkActivity together with its
     * share info.
     */
    private final int OUT_LINK_TYPE = 1;

    /**
     * When no earlier branch matches, a link starting with this prefix opens OutLinkActivity; any
     * other link opens NewsContentActivity.
     */
    private final String OUT_LINK_URL_PREFIX = "http";

    private final int TYPE_NEWS_CONTENT_IMG = 3;
    private final int TYPE_NEWS_CONTENT_VIDEO = 4;
    /**
     * Link type that opens WelfareDetailActivity for a carousel item.
     */
    private final int TYPE_NEWS_WALFARE = 8;

    /**
     * Held by reference and read live by getCount and onBindView, so the caller's list contents
     * decide what is shown.
     */
    private List<NewHomeListBean.ListBean> homeBeens;

    private Fragment fragment;

    private Context context;

    private boolean showAvatar;//是否显示头像

    /**
     * Day-only date format, created once and reused for every bind.
     */
    private SimpleDateFormat dateFormat;

    /**
     * A row shows its reporter block only when showAvatar is true and that row's reporter is
     * non-null. Subject rows never show it.
     */
    public NewsListAdapter(Fragment fragment, List<NewHomeListBean.ListBean> homeBeens, boolean showAvatar) {
        this.fragment = fragment;
        this.homeBeens = homeBeens;
        this.showAvatar = showAvatar;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Replaced on each carousel bind. Each loader callback reads the list captured at its own
     * bind, not this field.
     */
    private List<String> imageUrls;


    @Override
    protected int getCount() {
        // A null list counts as zero rows instead of failing.
        if (homeBeens == null) return 0;
        return homeBeens.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Kept from the first parent and then used for inflation, image loading and launching
        // screens from carousel clicks.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
        RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
        // The card area is 16:9 of the screen width. On a 1080 px screen its height is 1080 * 9 /
        // 16 = 607 px, because integer division drops the .5.
        rlNormal.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.width(context).px * 9 / 16));
        RelativeLayout rlCarousel = view.findViewById(R.id.rl_carousel);
        // The carousel area is 17:64 of the width. For 1080 px that is 18360 / 64 = 286.875,
        // truncated to 286 px.
        rlCarousel.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.width(context).px * 17 / 64));
        return new NewsListHolder(view);
    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched.
        if (holder instanceof NewsListHolder) {
            NewHomeListBean.ListBean bean = homeBeens.get(position);
            // Final so the carousel click listener can capture it. It is assigned only in the
            // carousel branch.
            final List<NewHomeBean> newHomeBeans;
            if (NORMAL_TYPE.equals(bean.getType()) || LIVEROOM_TYPE.equals(bean.getType())) {
                final NewsListHolder newsHolder = (NewsListHolder) holder;
                // Both areas are toggled on every bind because a recycled holder may last have
                // shown the other kind of row.
                newsHolder.rlNormal.setVisibility(View.VISIBLE);
                newsHolder.rlCarousel.setVisibility(View.GONE);
                // Only the first bean is shown, so the row needs at least one bean or get(0)
                // throws.
                NewHomeBean homeBean = bean.getBeans().get(0);
                ImageUtil.loadFixSize(context, newsHolder.imgTitle, homeBean.getImage());
                newsHolder.textTitle.setText(homeBean.getTitle());
                String timestamp = homeBean.getTimestamp();
                // The timestamp string holds seconds; times 1000 gives the milliseconds Date
                // expects, e.g. "1500000000" becomes 1500000000000. A null or non-numeric string
                // makes Long.valueOf throw.
                newsHolder.textTime.setText(dateFormat.format(new Date(Long.valueOf(timestamp) * 1000)));
                newsHolder.textProducer.setText(homeBean.getChannelName());
                // Tag, badge and reporter visibility are set in both branches so a reused holder
                // never keeps them from an earlier row.
                if (!TextUtils.isEmpty(homeBean.getTag())) {
                    newsHolder.textTag.setVisibility(View.VISIBLE);
                    newsHolder.textTag.setText(homeBean.getTag());
                } else {
                    newsHolder.textTag.setVisibility(View.GONE);
                }
                if (VIDEO_TYPE == homeBean.getLinkType()) {
                    newsHolder.imgVideo.setVisibility(View.VISIBLE);
                } else {
                    newsHolder.imgVideo.setVisibility(View.GONE);
                }
                Reporter reporter = homeBean.getReporter();
                if (showAvatar && reporter != null) {
                    newsHolder.rlReporter.setVisibility(View.VISIBLE);
                    newsHolder.textReportName.setText(reporter.getName());
                    ImageUtil.loadAvator(context, newsHolder.imgAvatar, reporter.getAvatar());
                } else {
                    newsHolder.rlReporter.setVisibility(View.GONE);
                }
            } else if (CAROUSLE_TYPE.equals(bean.getType())) {
                final NewsListHolder carouselHolder = (NewsListHolder) holder;
                carouselHolder.rlCarousel.setVisibility(View.VISIBLE);
                carouselHolder.rlNormal.setVisibility(View.GONE);
                // Nothing below runs when ListUtil reports the bean list empty.
                if (!ListUtil.isEmpty(bean.getBeans())) {
                    newHomeBeans = bean.getBeans();
                    // A new list on each bind, captured by the loader callback below.
                    final List<String> rowImageUrls = new ArrayList<>();
                    imageUrls = rowImageUrls;
                    // One URL per bean, in bean order, so slide position i maps to bean i in both
                    // the loader and the click handler.
                    for (int i = 0; i < newHomeBeans.size(); i++) {
                        imageUrls.add(newHomeBeans.get(i).getImage());
                    }
                    carouselHolder.carouselView.with(this.fragment)
                            .setImageUrls(imageUrls)
                            .setInterceptParent(true)
                            .setAutoSwitch(true)
                            .setCanLoop(true)
                            .setImageLoaderListener(new ImageloaderListener() {
                                @Override
                                public void loadImage(Context context, ImageView imageView, int position) {
                                    // The position indexes the list captured at this bind, not the
                                    // imageUrls field.
                                    ImageUtil.load(context, imageView, rowImageUrls.get(position));
                                }
                            })
                            .start();
                    // Routing order: activity type "4" opens OutLinkActivity for link type 1 and
                    // ActivityDetailActivity otherwise. Link type 8 opens WelfareDetailActivity.
                    // Any remaining item with a link starting with "http" opens OutLinkActivity,
                    // and every other item opens NewsContentActivity.
                    carouselHolder.carouselView.setOnItemClickListener(new org.zendanor.carousel.listener.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // A null activity type simply fails this equals check.
                            if (GO_ACTIVITY_TYPE.equals(newHomeBeans.get(position).getActivityType())) {
                                if (newHomeBeans.get(position).getLinkType() == OUT_LINK_TYPE) {
                                    OutLinkActivity.launch(context, newHomeBeans.get(position).getLink(), newHomeBeans.get(position).getShareInfo());
                                } else {
                                    ActivityDetailActivity.launch(context, newHomeBeans.get(position).getLink());
                                }
                            } else if (newHomeBeans.get(position).getLinkType() == TYPE_NEWS_WALFARE) {
                                WelfareDetailActivity.launch(context, newHomeBeans.get(position).getLink());
                            } else if (newHomeBeans.get(position).getLinkType() == OUT_LINK_TYPE
                                    && (newHomeBeans.get(position).getLinkType()) == 2) {
                                OutLinkActivity.launch(context, newHomeBeans.get(position).getLink(),
                                        newHomeBeans.get(position).getShareInfo());
                            } else {
                                // The link must be non-null on this path, since startsWith on null
                                // throws.
                                if (newHomeBeans.get(position).getLink().startsWith(OUT_LINK_URL_PREFIX)) {
                                    OutLinkActivity.launch(context, newHomeBeans.get(position).getLink(), newHomeBeans.get(position).getShareInfo());
                                } else {
                                    NewsContentActivity.launch(context, newHomeBeans.get(position).getLink());
                                }
                            }
                        }
                    });
                }
            } else if (SUBJECT_TYPE.equals(bean.getType())) {
                // Subject rows reuse the card area but never show the video badge or the reporter
                // block.
                NewsListHolder newsHolder = (NewsListHolder) holder;
                newsHolder.rlNormal.setVisibility(View.VISIBLE);
                newsHolder.rlCarousel.setVisibility(View.GONE);
                NewHomeBean homeBean = bean.getBeans().get(0);
                ImageUtil.load(context, newsHolder.imgTitle, homeBean.getImage());
                newsHolder.textTitle.setText(homeBean.getTitle());
                String timestamp =  homeBean.getTimestamp();
                // Same seconds-to-milliseconds conversion as normal rows, with the same failure on
                // a null or non-numeric string.
                newsHolder.textTime.setText(dateFormat.format(new Date(Long.valueOf(timestamp) * 1000)));
                newsHolder.textProducer.setText(homeBean.getChannelName());
                if (TextUtils.isEmpty(homeBean.getTag())) {
                    newsHolder.textTag.setVisibility(View.GONE);

                } else {
                    newsHolder.textTag.setVisibility(View.VISIBLE);
                    newsHolder.textTag.setText(homeBean.getTag());
                }
                // Reset explicitly because a recycled holder may have shown them for a normal row.
                newsHolder.imgVideo.setVisibility(View.GONE);
                newsHolder.rlReporter.setVisibility(View.GONE);
            } else {
                // An unknown type is only logged, so the holder keeps its previous content and
                // visibility.
                Log.e(bean.getType());
            }
        }
    }

    /**
     * Holds the views for every row type in one layout. The fields are package-visible because
     * ButterKnife's generated binding assigns them directly.
     */
    public class NewsListHolder extends BaseHolder {

        @BindView(R.id.img_title)
        ImageView imgTitle;
        @BindView(R.id.text_time)
        TextView textTime;
        @BindView(R.id.text_producer)
        TextView textProducer;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_tag)
        TextView textTag;
        @BindView(R.id.img_reporter_avatar)
        RoundedImageView imgAvatar;
        @BindView(R.id.text_reporter_name)
        TextView textReportName;
        @BindView(R.id.rl_reporter)
        RelativeLayout rlReporter;
        @BindView(R.id.rl_normal)
        RelativeLayout rlNormal;
        @BindView(R.id.carousel_view)
        CarouselView carouselView;
        @BindView(R.id.rl_carousel)
        RelativeLayout rlCarousel;

        public NewsListHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; without this call every field stays null when
            // onBindView runs.
            ButterKnife.bind(this, view);
        }
    }
}
