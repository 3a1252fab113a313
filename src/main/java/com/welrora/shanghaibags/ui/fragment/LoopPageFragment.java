/*
 * Shows one banner as a page: newInstance stores the BannerBean in a Bundle under "BannerBeanKey",
 * and initData reads that same key back before filling the title and image. The click listener on
 * the banner layout reads the banner's type and id at click time to choose which screen to open.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.bean.Banner.BannerBean;
import com.welrora.shanghaibags.util.Router;
import com.welrora.shanghaibags.ui.activity.LiveDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;

public class LoopPageFragment extends BaseFragment {
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.text_banner_title)
    TextView textBannerTitle;
    BannerBean banner;

    private void setupBanner() {
        textBannerTitle.setText(banner.getTitle());
        // The title is always set, but the image is loaded only for a non-empty URL; an empty URL
        // leaves imgBanner as inflated.
        if (!banner.getImageUrl().equals("")) {
            com.welrora.shanghaibags.util.ImageLoader.load(i(), imgBanner, banner.getImageUrl());
        }
    }

    public static LoopPageFragment newInstance(BannerBean banner) {
        LoopPageFragment fragment = new LoopPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("BannerBeanKey", banner);
        fragment.g(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loop_page;
    }

    @Override
    protected void initData() {
        // Views must already be bound when this runs, since setupBanner writes to them right away.
        banner = (BannerBean) g().getSerializable("BannerBeanKey");
        setupBanner();
    }

    @Override
    protected void initListener() {
        rlBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens live details with the numeric id; 2 and 3 both open news content
                // with the id as text and differ only in the boolean flag; 4 opens a fixed Router
                // route; any other type makes the click do nothing.
                if (banner.getType() == 1) {
                    LiveDetailsActivity.start(h(), banner.getId());
                } else if (banner.getType() == 2) {
                    NewsContentActivity.start(h(), String.valueOf(banner.getId()), false);
                } else if (banner.getType() == 3) {
                    NewsContentActivity.start(h(), String.valueOf(banner.getId()), true);
                } else if (banner.getType() == 4) {
                    Router.open(h(), "栏目联播");
                }
            }
        });
    }
}
