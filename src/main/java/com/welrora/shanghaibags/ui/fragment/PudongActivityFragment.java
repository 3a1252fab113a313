/*
 * Shows a paged list of items fetched for one content id. Page 1 loads on start, on a retry tap,
 * or when RefreshManager fires the refresh listener, and each next page loads when the adapter's
 * load-more footer appears. getData asks for the current page on an IO thread and unwraps the
 * reply with NetNewWork.flatResponse. On the main thread it then replaces (page 1) or extends both
 * allList and the adapter. The page counter is shared by every path that loads data, and tapping a
 * row opens a screen chosen from the row's first bean.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.FashionListBean;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.FashionListEntity;
import com.welrora.shanghaibags.newly.adapter.PudongActivityAdapter;
import com.welrora.shanghaibags.newly.refresh.RefreshManager;
import com.welrora.shanghaibags.newly.refresh.RefreshSon;
import com.welrora.shanghaibags.ui.activity.ActivityDetailActivity;
import com.welrora.shanghaibags.ui.activity.AlbumActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PudongActivityFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;

    private PudongActivityAdapter adapter;
    /**
     * Both values come from the "id" and "type" arguments; mId goes into every request, and a type
     * of "3" puts the adapter in type 3.
     */
    private String mId,mType;
    /**
     * Holds the same rows in the same order as the adapter, so a clicked adapter position can
     * index straight into it; both are cleared together on page 1.
     */
    private List<FashionListBean.ListBean> allList = new ArrayList<>();
    /**
     * Created lazily on the first fetch and reused afterwards only to build request parameters.
     */
    private FashionListEntity entity;
    /**
     * Holds the latest request so onDestroyView can cancel it; each fetch overwrites it.
     */
    private Subscription subscription;
    /**
     * Registered with RefreshManager in initData; resetting to page 1 makes a successful reply
     * replace the whole list.
     */
    private RefreshSon refreshSon = new RefreshSon() {
        @Override
        public void refresh() {
            page=1;
            getData();
        }
    };

    public static PudongActivityFragment newInstance(String contentId,String type) {
        PudongActivityFragment fragment = new PudongActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", contentId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong_son;
    }

    @Override
    protected void initData() {
        RefreshManager.setRefreshListener(refreshSon);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mType = bundle.getString("type");

        // The adapter and load-more footer are built even when offline, so a later retry has a
        // list to fill.
        showData();
        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        }else{
            page = 1;
            getData();
        }
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetWorkUtil.isConnected()){
                    ToastUtil.Infotoast(baseActivity,getResources().getString(R.string.not_network));
                }else{
                    page = 1;
                    getData();
                }

            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }

    /**
     * Page numbers start at 1. initData, retry and refresh reset the counter, load-more raises it
     * before fetching, and a failed fetch lowers it while it is above 1. Example: load-more moves
     * 2 to 3, the request fails, page drops back to 2, and the next footer show asks for 3 again.
     */
    private int page = 1;

    /**
     * Requires showData to have run first. With no network it only shows the retry view, and a
     * page the caller moved on is stepped back.
     */
    private void getData(){
        if(!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            if(page > 1) page--;
            return;
        }
        showLoading();
        // Stale empty or retry views are hidden before a new request starts.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if(entity==null) entity = new FashionListEntity();
        // The query combines the page, the content id and the stored user id.
        subscription = NetWork.getApi()
                .getFashionList(entity.getParam(page,mId, SpUtil.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<FashionListBean>, Observable<FashionListBean>>() {
                    @Override
                    public Observable<FashionListBean> call(HttpResult<FashionListBean> hourlyWeatherBeenHttpResult) {
                        return NetNewWork.flatResponse(hourlyWeatherBeenHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FashionListBean>() {
                    @Override
                    public void call(FashionListBean fashionListEntity) {
                        // Clearing both lists keeps allList positions aligned with adapter
                        // positions.
                        if(page == 1){
                            allList.clear();
                            adapter.clear();
                        }
                        if(!ListUtil.isEmpty(fashionListEntity.getList())) {
                            allList.addAll(fashionListEntity.getList());
                            adapter.addAll(fashionListEntity.getList());
                        }else {
                            // An empty first page shows the no-data text; an empty later page
                            // still passes an empty list to the adapter so it is told this load
                            // added nothing.
                            if(page==1){
                                textNotData.setVisibility(View.VISIBLE);
                            }else{
                                adapter.addAll(new ArrayList<FashionListBean.ListBean>());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The page is stepped back so the next load-more repeats the page that
                        // failed.
                        llRetry.setVisibility(View.VISIBLE);
                        if(page > 1) page--;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the callbacks from touching this fragment's views after they are
        // released.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void showData(){
        // The adapter is built only once; later calls just redraw the existing one.
        if(adapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adapter = new PudongActivityAdapter(getActivity());
            if(mType.equals("3")) adapter.setType(3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only the first bean of the clicked row decides where to go.
                    FashionListBean.FashionBean bean = allList.get(position).getBeans().get(0);
                    goAnotherActivity(bean);
                }
            });
            // Showing the footer advances the page and fetches it; tapping the footer does
            // nothing.
            adapter.setMore(R.layout.view_recycler_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    page++;
                    getData();
                }

                @Override
                public void onMoreClick() {

                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in order: link type 1 wins over activity type "4", which wins over link types 3
     * and 4; any other combination opens nothing.
     */
    private void goAnotherActivity(FashionListBean.FashionBean bean) {
        if (bean.getLinkType()==1){// 站外连接
            OutLinkActivity.launch(getActivity(),bean.getLink(),bean.getShareInfo());
        }else if("4".equals(bean.getActivityType())){
            ActivityDetailActivity.launch(getActivity(), bean.getLink());
        } else if(bean.getLinkType()==3||bean.getLinkType()==4){// 站内连接
            if(bean.getShowMode()==2){//相册
                AlbumActivity.launch(getActivity(), bean.getLink());
            }else{// 新闻、活动
                NewsContentActivity.launch(getActivity(), bean.getLink());
            }
        }
    }

}
