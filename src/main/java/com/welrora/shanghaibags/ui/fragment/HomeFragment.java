/*
 * Shows the home screen as a swipeable set of news columns fetched from the network, with one dot
 * indicator per column and the current column's name as the title. initData sets up the lists and
 * title font, then either loads columns or reveals the retry row when offline. getColumns fills
 * columnBeans and hands off to showData, which builds one list fragment and one dot per column and
 * wires the pager. The columnBeans, points and nowSelect fields are shared between showData, the
 * page-selected callback and both setCurrentItem overloads, so they must stay in step.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.Columns;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.HomeEntity;
import com.welrora.shanghaibags.ui.activity.MainActivity;
import com.welrora.shanghaibags.ui.activity.SearchActivity;
import com.welrora.shanghaibags.ui.adapter.LoopPageAdapter;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnRightBottomPosCallback;
import zhy.com.highlight.shape.CircleLightShape;

public class HomeFragment extends BaseFragment {

    private final String TAG = this.getClass().getName();
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    private List<Columns.ColumnBean> columnBeans;
    private List<Fragment> newsFragments;
    private LoopPageAdapter loopPageAdapter;
    /**
     * Index into columnBeans and points of the highlighted column; showData resets it to 0 after
     * each rebuild.
     */
    private int nowSelect = 0;
    private List<View> points;
    private HighLight mainHighLight;

    private HomeEntity homeEntity;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        columnBeans = new ArrayList<>();
        newsFragments = new ArrayList<>();
        points = new ArrayList<>();
        // The typeface is read from the app assets on every initData call and applied only to the
        // title.
        Typeface typeface = Typeface.createFromAsset(baseActivity.getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        // Offline start skips the request and shows the retry row; tapping that row runs
        // getColumns later.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else
            getColumns();
        // Runs whether or not the network is up, so the first-run guide does not depend on column
        // loading.
        setShowGuide();
    }

    @Override
    protected void bindEvent() {

        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getColumns();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(baseActivity);
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 加载栏目
     */
    private void getColumns() {
        // Hides both the empty and retry states before the request, so a retry starts from a clean
        // screen.
        showLoading();
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        // The request entity is created once and reused by later retries.
        if (homeEntity == null)
            homeEntity = new HomeEntity();
        NetWork.getApi()
                .getColumns(homeEntity.getParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<Columns>, Observable<Columns>>() {
                    @Override
                    public Observable<Columns> call(HttpResult<Columns> columnsHttpResult) {
                        return NetWork.flatResponse(columnsHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .subscribe(new Action1<Columns>() {
                    @Override
                    public void call(Columns columns) {
                        // An empty or missing column list shows the "no data" text and leaves the
                        // pager untouched.
                        if (ListUtil.isEmpty(columns.getColumnList()))
                            textNotData.setVisibility(View.VISIBLE);
                        else {
                            // The list is replaced rather than appended so a repeated load does
                            // not duplicate columns.
                            columnBeans.clear();
                            columnBeans.addAll(columns.getColumnList());
                            showData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        // Any failure, network or from flatResponse, shows the retry row.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 展示所有栏目内容
     */
    private void showData() {
        // Fragments, dots and dot views are cleared first so a reload rebuilds them from the
        // current columns.
        newsFragments.clear();
        points.clear();
        llPoint.removeAllViews();
        for (int i = 0; i < columnBeans.size(); i++) {
            newsFragments.add(NewsListFragment.newInstance(columnBeans.get(i)));
            View view = new View(baseActivity);
            view.setBackgroundResource(R.drawable.ic_point_gray);
            llPoint.addView(view);
            // The params are read after addView, because the LinearLayout supplies them as
            // margin-capable params at that point.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Only dots after the first get a 4dp left gap, so three columns give dots at 0, 10
            // and 20dp from the start.
            if (i > 0)
                layoutParams.leftMargin = ScreenUtil.dipToPx(baseActivity, 4);
            layoutParams.width = ScreenUtil.dipToPx(baseActivity, 6);
            layoutParams.height = ScreenUtil.dipToPx(baseActivity, 6);
            view.setLayoutParams(layoutParams);
            points.add(view);
        }
        loopPageAdapter = new LoopPageAdapter(viewPager, getActivity().getSupportFragmentManager(), newsFragments);
        viewPager.setAdapter(loopPageAdapter);
        // The start item is a large multiple of the column count, e.g. 3 columns give item 3000,
        // and the code below treats that start as column 0.
        viewPager.setCurrentItem(columnBeans.size() * 1000);
        viewPager.setOffscreenPageLimit(2);
        loopPageAdapter.setOnPageSelectd(new LoopPageAdapter.OnPageSelectd() {
            @Override
            public void onPageSelected(int position) {
                // The position from the adapter is used directly as a column index, so it must lie
                // in 0 to size-1.
                points.get(nowSelect).setBackgroundResource(R.drawable.ic_point_gray);
                points.get(position).setBackgroundResource(R.drawable.ic_point_red);
                nowSelect = position;
                textTitle.setText(columnBeans.get(position).getColumnName());
            }
        });

        // The first column is marked selected here without waiting for a page-selected callback.
        nowSelect = 0;
        textTitle.setText(columnBeans.get(0).getColumnName());
        points.get(0).setBackgroundResource(R.drawable.ic_point_red);
    }

    /**
     * 更换栏目
     *
     * @param columnId 栏目id
     */
    public void setCurrentItem(String columnId) {
        if (ListUtil.isEmpty(columnBeans) || TextUtils.isEmpty(columnId))
            return;
        // The loop does not stop at the first match, so duplicate ids each trigger a jump.
        for (int i = 0; i < columnBeans.size(); i++) {
            if (columnId.equals(columnBeans.get(i).getColumnID()) && i != nowSelect)
                loopPageAdapter.setCurrentItem(i);
        }
    }

    /**
     * Column index jump; the index is not range-checked here and is ignored when it equals the
     * current selection.
     */
    public void setCurrentItem(int position) {
        if (ListUtil.isEmpty(columnBeans) || nowSelect == position)
            return;
        loopPageAdapter.setCurrentItem(position);
    }


    @OnClick(R.id.img_slide_bar)
    public void openDrawLayout() {
        ((MainActivity) baseActivity).openSideBar();
    }

    /**
     * 会否显示引导
     */
    public void setShowGuide(){
        // The guide is shown only while the stored flag is false.
        if (!SpUtil.getInstance().getHomeGuide()) {
            mainHighLight = new HighLight(getActivity())
                    .autoRemove(true)
                    .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            mainHighLight.addHighLight(R.id.img_slide_bar, R.layout.home_guide, new OnRightBottomPosCallback(ScreenUtil.dipToPx(getContext(), 48), ScreenUtil.dipToPx(getContext(), -10)), new CircleLightShape());
                            mainHighLight.show();
                        }
                    });
            // The flag is saved right away, before the layout callback runs.
            SpUtil.getInstance().setHomeGuide(true);
        }
    }

}
