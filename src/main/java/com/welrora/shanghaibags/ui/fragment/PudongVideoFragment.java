/*
 * Shows a paged list of items for one category id and type, with a collapsible grid of video
 * categories above it that switches the category. initData reads the id and type, builds both
 * adapters in showData, then loads the first page with getData; when that first load ends,
 * getVideos fetches the categories once. When the list's more view scrolls into view, getMore runs
 * and sends lastId, the id of the last item held, as its paging value. allList mirrors the
 * adapter's contents and is what item clicks index into, so the two are always cleared and filled
 * together. Tapping a category replaces mId, sets mType to "*" and reloads the first page.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.newly.adapter.GridviewAdapter;
import com.welrora.shanghaibags.newly.adapter.PudongNewAdapter;
import com.welrora.shanghaibags.newly.entity.PudongSonEntity;
import com.welrora.shanghaibags.newly.entity.PudongSonMoreEntity;
import com.welrora.shanghaibags.newly.entity.VideosEntity;
import com.welrora.shanghaibags.newly.model.Classify;
import com.welrora.shanghaibags.newly.model.PudongSonBean;
import com.welrora.shanghaibags.newly.model.PudongVideoBean;
import com.welrora.shanghaibags.newly.refresh.RefreshManager;
import com.welrora.shanghaibags.newly.refresh.RefreshSon;
import com.welrora.shanghaibags.ui.activity.ColumnDetailsActivity;
import com.welrora.shanghaibags.ui.activity.NewNewsContentActivity;
import com.welrora.shanghaibags.ui.activity.StudioDetailsActivityB;
import com.welrora.shanghaibags.ui.activity.WebActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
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

public class PudongVideoFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_not_data)
    TextView textNotData;
    @BindView(R.id.ll_retry)
    LinearLayout llRetry;
    private PudongNewAdapter adapter;
    private PudongSonEntity pudongSonEntity;
    private PudongSonMoreEntity pudongSonMoreEntity;
    /**
     * Category id sent with every list request; it is replaced when a grid category is tapped.
     */
    private String mId;
    /**
     * Type code from the arguments: "3" and "5" route item clicks to their own detail screens, and
     * "3" also sets the adapter type. A category tap sets it to "*".
     */
    private String mType;
    private View headView;
    /**
     * Same items in the same order as the adapter, so a clicked position indexes straight into it.
     */
    private List<PudongSonBean.ListBean> allList = new ArrayList<>();
    /**
     * Set on an item click and cleared in onResume; nothing shown here reads it.
     */
    private boolean isFirst = false;
    @BindView(R.id.ngv_video)
    NoScrollGridView ngv_video;
    /**
     * Registered with RefreshManager in initData; an external refresh reloads the first page.
     */
    private RefreshSon refreshSon = new RefreshSon() {
        @Override
        public void refresh() {
            getData();
        }
    };
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    private GridviewAdapter classifyAdapter;
    /**
     * Whether the category grid is currently shown; the header row toggles it.
     */
    private boolean isOpen = false;
    @BindView(R.id.v_sx)
    View v_sx;
    /**
     * True until a first-page load has triggered the category fetch; a failed fetch sets it back
     * to true.
     */
    private boolean needClassify = true;
    /**
     * Id of the last item loaded, sent by getMore as the paging value; it stays "*" until a page
     * with items arrives.
     */
    private String lastId = "*";
    /**
     * Shared by reference with classifyAdapter and changed in place.
     */
    private List<Classify> classifyList = new ArrayList<>();
    private VideosEntity videosEntity;

    /**
     * Stores id and type as fragment arguments, which the platform keeps when it recreates the
     * fragment; initData reads them back, so the fragment must be created here.
     */
    public static PudongVideoFragment newInstance(String id, String type) {
        PudongVideoFragment fragment = new PudongVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_pudong_video;
    }

    @Override
    protected void initData() {
        // Registered before any load, so an external refresh reloads the first page through
        // getData.
        RefreshManager.setRefreshListener(refreshSon);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mType = bundle.getString("type");
        // showData has to run before getData, because the load callbacks write into the adapter it
        // creates.
        showData();

        // When offline, nothing is requested; the retry view is shown instead.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirst = false;
    }

    @Override
    protected void bindEvent() {
        llRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetWorkUtil.isConnected()) {
                    ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
                    return;
                }
                getData();
            }
        });
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the grid and flips the arrow drawable to match its new state.
                if (isOpen) {
                    isOpen = false;
                    v_sx.setBackgroundResource(R.drawable.video_xia);
                    ngv_video.setVisibility(View.GONE);
                } else {
                    isOpen = true;
                    v_sx.setBackgroundResource(R.drawable.video_shang);
                    ngv_video.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.app_name);
    }

    /**
     * Loads the first page for the current mId and mType and replaces whatever is listed.
     */
    private void getData() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            llRetry.setVisibility(View.VISIBLE);
            return;
        }
        showLoading();
        // Hides the empty and retry views before the request, so an earlier outcome doesn't
        // linger.
        textNotData.setVisibility(View.GONE);
        llRetry.setVisibility(View.GONE);
        if (pudongSonEntity == null) {
            pudongSonEntity = new PudongSonEntity();
        }
        // A user id of -1 makes the request carry no user.
        NetNewWork.getApi().getPudongSonBean(pudongSonEntity.getParams(-1, mId,mType))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                    @Override
                    public Observable<PudongSonBean> call(HttpResult<PudongSonBean> pudongSonBeanHttpResult) {
                        // The HttpResult envelope is turned into the bean stream by
                        // NetNewWork.flatResponse.
                        return NetNewWork.flatResponse(pudongSonBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // the category list is loaded once, after the first video list
                        if (needClassify) {
                            needClassify = false;
                            getVideos();
                        }else{
                            hideLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        Log.i("zzh", "pudongSonBean" + new Gson().toJson(pudongSonBean));
                        // Both lists are cleared together so positions stay aligned; an empty
                        // reply leaves them empty and shows the no-data text.
                        allList.clear();
                        adapter.clear();
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            // For example, if the page ends with an item of id "120", the next
                            // getMore sends "120".
                            lastId = allList.get(allList.size() - 1).getId();
                            adapter.addAll(pudongSonBean.getList());
                            Log.i("zze", "allList==>" + allList.size());
                            Log.i("zze", "adapter.getAllData()==>" + adapter.getAllData().size());
                        } else {
                            textNotData.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the previous items stay listed, and the retry view reloads
                        // the first page.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Appends the next page; the adapter's more view calls this when it scrolls into view.
     */
    private void getMore() {
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(baseActivity, getResources().getString(R.string.not_network));
            // Offline, this only shows a toast and doesn't show the retry view, unlike getData.
            return;
        }
        if (pudongSonMoreEntity == null) {
            pudongSonMoreEntity = new PudongSonMoreEntity();
        }
        // Captured at request time so the reply can be matched to the state it was asked for.
        final String requestId = mId;
        final String requestLastId = lastId;
        NetNewWork.getApi().getPudongSonBean(pudongSonMoreEntity.getParams(-1, mId, lastId,mType))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongSonBean>, Observable<PudongSonBean>>() {
                    @Override
                    public Observable<PudongSonBean> call(HttpResult<PudongSonBean> pudongSonBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongSonBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Called even though getMore never calls showLoading itself.
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongSonBean>() {
                    @Override
                    public void call(PudongSonBean pudongSonBean) {
                        Log.i("zze", "==>" + new Gson().toJson(pudongSonBean));
                        // A page requested for a list that has since been reloaded is dropped.
                        if (!TextUtils.equals(requestId, mId) || !TextUtils.equals(requestLastId, lastId)) {
                            return;
                        }
                        if (!ListUtil.isEmpty(pudongSonBean.getList())) {
                            allList.addAll(pudongSonBean.getList());
                            // Advances the paging value to the newest last item, so each call asks
                            // for the page after the previous one.
                            lastId = allList.get(allList.size() - 1).getId();
                            adapter.addAll(pudongSonBean.getList());
                            Log.i("zze", "more allList==>" + allList.size());
                            Log.i("zze", "more adapter.getAllData()==>" + adapter.getAllData().size());
                        } else {
                            // An empty page is still passed to addAll, so the adapter gets an
                            // answer to its load.
                            adapter.addAll(new ArrayList<PudongSonBean.ListBean>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry view reloads from the first page, not from lastId.
                        llRetry.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Wires the category grid, and creates and configures the list adapter only once; later calls
     * just refresh the existing adapter.
     */
    private void showData() {
        classifyAdapter = new GridviewAdapter(classifyList, getActivity());
        ngv_video.setAdapter(classifyAdapter);
        ngv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped category and unchecks every other one, so at most one is
                // checked. Tapping the checked one unchecks it, but the list still reloads with
                // its id.
                classifyList.get(position).setChecked(!classifyList.get(position).isChecked());
                for (int i = 0; i < classifyList.size(); i++) {
                    if (i != position) {
                        classifyList.get(i).setChecked(false);
                    }
                }
                classifyAdapter.notifyDataSetChanged();
                // After a category pick, mType "*" matches neither "3" nor "5", so items open in
                // NewNewsContentActivity unless they have an outer link.
                mId = classifyList.get(position).getId();
                mType="*";
                getData();
            }
        });
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            adapter = new PudongNewAdapter(getActivity());
            // The adapter type is fixed here; later changes to mType don't reach it.
            if (mType.equals("3")){
                adapter.setType(3);
            }

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    isFirst = true;
                    // An item with an empty outer link opens a native screen chosen by mType;
                    // otherwise the link opens in WebActivity with the item's title.
                    if (TextUtils.isEmpty(allList.get(position).getOuter())) {
                        if(mType.equals("3")) {
                                PudongSonBean.ListBean bean = allList.get(position);
                                // Requires the item id to be a decimal integer, since
                                // Integer.parseInt throws on anything else.
                                ColumnDetailsActivity.launch(getActivity(), -1, Integer.parseInt(bean.getId()),bean.getColumnName());
                        }else if(mType.equals("5")) {
                            StudioDetailsActivityB.launch(getActivity(), Integer.parseInt(allList.get(position).getId()));
                        }else {
                            NewNewsContentActivity.launch(getActivity(), allList.get(position).getId());
                        }
                    } else {
                        WebActivity.launch(getActivity(), allList.get(position).getOuter(), allList.get(position).getTitle());
                    }
                }
            });
            // The more view appears at the end of the list and loads the next page; clicking it
            // does nothing.
            adapter.setMore(R.layout.view_recycler_more, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    PudongVideoFragment.this.getMore();
                }

                @Override
                public void onMoreClick() {

                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    //获取分类的数据
    private void getVideos() {
        // Created lazily and reused for every category fetch.
        if (videosEntity == null) {
            videosEntity = new VideosEntity();
        }
        // Runs once per fragment, from the teardown of the first list load; it always ends by
        // hiding the loading view.
        NetNewWork.getApi().getPudongVideoBean(videosEntity.getParams(-1))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<HttpResult<PudongVideoBean>, Observable<PudongVideoBean>>() {
                    @Override
                    public Observable<PudongVideoBean> call(HttpResult<PudongVideoBean> pudongSonBeanHttpResult) {
                        return NetNewWork.flatResponse(pudongSonBeanHttpResult);
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PudongVideoBean>() {
                    @Override
                    public void call(PudongVideoBean pudongVideoBean) {
                        Log.i("zzk", "pudongVideoBean" + new Gson().toJson(pudongVideoBean));
                        // An empty or missing category list leaves the grid as it is.
                        if (!ListUtil.isEmpty(pudongVideoBean.getList())) {
                            // Categories are appended, not replaced. This is safe only because
                            // needClassify lets the call run once per fragment.
                            classifyList.addAll(pudongVideoBean.getList());
                            classifyAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Let the next list load fetch the categories again.
                        needClassify = true;
                    }
                });
    }
}
