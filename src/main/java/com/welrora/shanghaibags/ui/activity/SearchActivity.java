/*
 * Search screen that keeps a history of past queries in the LitePal database and pages network
 * results into a pull-to-refresh list. initData loads the stored history and builds both lists,
 * and bindEvent wires the search, cancel, clear-history and pull-up handlers. A search saves or
 * refreshes its history row on an io thread and merges that row into the in-memory history on the
 * main thread. It then fetches page 1, and each pull-up raises page and fetches the next one.
 * changeShow decides which of the history list, the result list and the empty-result text is
 * visible.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.HomeListBean;
import com.welrora.shanghaibags.model.SearchHistory;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetNewWork;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.SearchEntity;
import com.welrora.shanghaibags.ui.adapter.SearchHistoryAdapter;
import com.welrora.shanghaibags.ui.adapter.SearchResultAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseAdapter;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.pr_result)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    @BindView(R.id.recyclerView_search_history)
    RecyclerView recyclerViewSearchHistory;
    @BindView(R.id.text_search_null)
    TextView textSearchNull;

    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * The list the history adapter displays; showDataHistory refills it from searchHistoriesTemp
     * on every call.
     */
    private List<SearchHistory> searchHistories;
    private final String TAG = getClass().getName();
    /**
     * Working copy of the history that search merges rows into; showDataHistory sorts it before
     * copying it for display.
     */
    private List<SearchHistory> searchHistoriesTemp;

    private final int LINK_CONTENT_IMG = 3;
    private final int LINK_CONTENT_VIDEO = 4;
    /**
     * These three values are the arguments to changeShow, each choosing which single view is
     * shown.
     */
    private final int TYPE_SHOW_HISTORY = 0;
    private final int TYPE_SHOW_RESULT = 1;
    private final int TYPE_SHOW_NULL = 2;
    /**
     * A page holding fewer items than this is taken to be the last one.
     */
    private final static int THRESHOLD = 10;
    /**
     * One-based number of the page being requested. search resets it to 1, a pull-up raises it,
     * and getSearchData lowers it again when there is no network.
     */
    private int page = 1;
    private final static int LINK_OUT = 1;//外链
    private final static int LINK_NINE = 9;//九宫格活动
    /**
     * Compared with the item's activity type string, which is checked before any link type.
     */
    private final static String LINK_ACTIVITY = "4";//活动样式
    private final static int LINK_WELFARE = 8;//粉丝福利
    private final static int LINK_CHANNEL = 7;//频道
    private final static int LINK_LIVE = 6;//直播
    private final static int LINK_TOPIC = 2;//专题页

    /**
     * Footer added to the result list once no more pages remain.
     */
    private View loadAllView;
    private RecyclerView recyclerView;
    private List<HomeListBean.HomeBean> searchResult;
    /**
     * The query whose pages are fetched; getSearchData does nothing while it is empty.
     */
    private String searchKeyboard;
    /**
     * Created on first fetch and reused to build the parameters for every page request.
     */
    private SearchEntity searchEntity;
    /**
     * Footer for the history list that clears all history when tapped; it reuses the load footer
     * layout with its text replaced.
     */
    private View viewClearHistory;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void initData() {
        searchHistories = new ArrayList<>();
        searchHistoriesTemp = new ArrayList<>();
        searchResult = new ArrayList<>();
        // Inflated without a parent, so it appears only once it is added to an adapter as a
        // footer.
        loadAllView = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        searchHistories.clear();
        searchHistoriesTemp.clear();
        // findAll returns a new list that replaces the one just created, so the in-memory history
        // starts as whatever the database holds.
        searchHistoriesTemp = DataSupport.findAll(SearchHistory.class);
        searchHistories.addAll(searchHistoriesTemp);
        viewClearHistory = getLayoutInflater().inflate(R.layout.load_default_footview, null);
        TextView textContent = (TextView) viewClearHistory.findViewById(R.id.text_content);
        textContent.setText(getString(R.string.clear_search_history));
        // Creating the result adapter here, before any search, lets search call removeFooterView
        // on it safely.
        showDataResult();
        // Sorts and shows the loaded history, adding the clear footer only if the history has
        // entries.
        showDataHistory();

    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Reacts to the IME send action or an Enter key event; keyEvent can be null for
                // IME actions, hence the check. Returning true consumes the action even when the
                // field was empty and only a toast was shown.
                if (i == EditorInfo.IME_ACTION_SEND ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = editSearch.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.Infotoast(SearchActivity.this, getString(R.string.please_input_search_text));
                    } else {

                        search(content);
                    }
                    return true;
                }
                return false;
            }
        });

        editSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the field enters editing mode: all three content views are hidden until
                // a search or Cancel picks one. Returning false lets the EditText still handle the
                // touch normally.
                editSearch.setCursorVisible(true);
                textCancel.setVisibility(View.VISIBLE);
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                recyclerViewSearchHistory.setVisibility(View.GONE);
                textSearchNull.setVisibility(View.GONE);
                return false;
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the typed text and returns to the history view, which also
                // re-sorts and redraws the history.
                editSearch.setText("");
                textCancel.setVisibility(View.GONE);
                changeShow(TYPE_SHOW_HISTORY);
                hideSoftKeyboard(editSearch);
            }
        });


        viewClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both in-memory lists and redraws, which drops the footer because the list
                // is now empty, then deletes every stored SearchHistory row.
                editSearch.setText("");
                searchHistories.clear();
                searchHistoriesTemp.clear();
                showDataHistory();
                DataSupport.deleteAll(SearchHistory.class);
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // page is raised before the fetch, and getSearchData lowers it again if there is
                // no network. The request runs one second after the pull gesture.
                page++;
                pullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSearchData();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected String getPageName() {
        return getString(R.string.search);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_search;
    }

    /**
     * 搜索
     *
     * @param content
     */
    private void search(final String content) {
        // Without a connection nothing changes: page, field text and history stay as they were.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(SearchActivity.this, getString(R.string.not_network));
            return;
        }
        // A new query restarts at page 1, turns pull-up loading back on after an earlier query may
        // have disabled it, and removes the end-of-list footer.
        page = 1;
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        searchResultAdapter.removeFooterView();
        searchKeyboard = content;
        // Writes the query back into the field so a search started from a history item shows its
        // text, with the cursor placed at the end.
        editSearch.setCursorVisible(false);
        editSearch.setText(content);
        editSearch.setSelection(content.length());
        showLoading();
        Observable.create(new Observable.OnSubscribe<SearchHistory>() {
            @Override
            public void call(Subscriber<? super SearchHistory> subscriber) {
                // Runs on an io thread. It looks up the row with exactly this content, inserts it
                // with the current time if none exists, or else updates its time, then emits the
                // row. Example: searching "bag" twice leaves one row, stamped with the time of the
                // second search.
                SearchHistory sh = null;
                sh = DataSupport.where("searchcontent = ?", content)
                        .findFirst(SearchHistory.class);
                if (sh == null) {
                    sh = new SearchHistory();
                    sh.setSearchContent(content);
                    sh.setTime(System.currentTimeMillis());
                    sh.save();
                } else {
                    sh.setTime(System.currentTimeMillis());
                    sh.update(sh.getId());
                }
                subscriber.onNext(sh);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<SearchHistory, String>() {
                    @Override
                    public String call(SearchHistory searchHistory) {
                        // Runs on the main thread and merges the emitted row into
                        // searchHistoriesTemp: an entry with equal content is replaced, and
                        // otherwise the row is appended. isAddNew ends true only when the loop
                        // finishes without a match. Example: with ["a","b"], "b" replaces index 1,
                        // while "c" compares unequal to both and is appended.
                        boolean isAddNew = false;
                        if (!ListUtil.isEmpty(searchHistoriesTemp)) {
                            for (int i = 0; i < searchHistoriesTemp.size(); i++) {
                                if (searchHistoriesTemp.get(i).getSearchContent().equals(searchHistory.getSearchContent())) {
                                    searchHistoriesTemp.set(i, searchHistory);
                                    isAddNew = false;
                                    break;
                                } else {
                                    isAddNew = true;
                                }
                            }
                            if (isAddNew) {
                                searchHistoriesTemp.add(searchHistory);
                            }
                        } else {
                            searchHistoriesTemp.add(searchHistory);
                        }
                        // Re-sorts and redraws the history before the fetch begins.
                        showDataHistory();
                        return content;
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // Starts the page 1 fetch for the query stored in searchKeyboard above.
                        getSearchData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the database step are only logged, and no fetch follows.
                        Debug.d(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * 获取搜索数据
     */
    private void getSearchData() {
        // Guards against a pull-up made before any query exists.
        if (TextUtils.isEmpty(searchKeyboard)) {
            return;
        }
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(SearchActivity.this, getString(R.string.not_network));
            pullToRefreshRecyclerView.onRefreshComplete();
            // Undoes the pull-up's increment so the same page is requested next time; page 1 is
            // never lowered.
            if (page > 1) {
                page--;
            }
            return;
        }
        if (searchEntity == null) {
            searchEntity = new SearchEntity();
        }
        // Requests the current page for the stored query. The HttpResult passes through
        // NetWork.flatResponse before the subscriber receives a HomeListBean.
        NetNewWork.getApi().searchNewNews(searchEntity.getParam(searchKeyboard, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<HomeListBean>, Observable<HomeListBean>>() {
                    @Override
                    public Observable<HomeListBean> call(HttpResult<HomeListBean> homeListBeanHttpResult) {
                        return NetWork.flatResponse(homeListBeanHttpResult);
                    }
                })
                .subscribe(new Action1<HomeListBean>() {
                    @Override
                    public void call(HomeListBean homeListBeanResult) {
                        pullToRefreshRecyclerView.onRefreshComplete();
                        // An empty page 1 means there are no results, so the empty text is shown.
                        // An empty later page means the previous page was the last one, so the end
                        // footer is added. In both cases pull-up loading is turned off.
                        if (ListUtil.isEmpty(homeListBeanResult.getHomeBean())) {
                            if (page == 1) {
                                changeShow(TYPE_SHOW_NULL);
                            } else {
                                if (searchResultAdapter != null) {
                                    searchResultAdapter.addFooterView(loadAllView);
                                }
                            }
                            pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            // Page 1 replaces earlier results and switches to the result list,
                            // while later pages are appended.
                            if (page == 1) {
                                searchResult.clear();
                                changeShow(TYPE_SHOW_RESULT);
                            }
                            searchResult.addAll(homeListBeanResult.getHomeBean());
                            // A short page ends paging. Example: with THRESHOLD 10, a page of 7
                            // items adds the footer and disables pull-up. A page of exactly 10
                            // leaves pull-up enabled, and the next pull may come back empty.
                            if (homeListBeanResult.getHomeBean().size() < THRESHOLD) {
                                searchResultAdapter.addFooterView(loadAllView);
                                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            showDataResult();
                        }
                        hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any network or response error shows the empty text, which hides the
                        // result list even when earlier pages are already listed.
                        pullToRefreshRecyclerView.onRefreshComplete();
                        Debug.d(TAG, throwable.getMessage());
                        changeShow(TYPE_SHOW_NULL);
                        hideLoading();
                    }
                });
    }

    /**
     * 显示结果数据
     */
    private void showDataResult() {
        // The first call builds the list and its click handler. Later calls only refresh it,
        // because the adapter holds searchResult, which getSearchData changes in place.
        if (searchResultAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            searchResultAdapter = new SearchResultAdapter(searchResult);
            recyclerView.setAdapter(searchResultAdapter);
            searchResultAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Routes a tapped result: the activity type string is tested first, then the
                    // link type, and a link type that matches no branch does nothing. For the
                    // live, channel and 100 branches the link must parse as an integer, because
                    // Integer.valueOf throws otherwise.
                    HomeListBean.HomeBean homeItem = searchResult.get(position);
                    if (LINK_ACTIVITY.equals(homeItem.getActivityType())) {
                        // 活动
                        ActivityDetailActivity.launch(SearchActivity.this, homeItem.getLink());
                    } else if (homeItem.getLinkType() == LINK_OUT) {
                        // 外链
                        OutLinkActivity.launch(SearchActivity.this, homeItem.getTitle(), homeItem.getLink(), homeItem.getShareInfo());
                    } else if (homeItem.getLinkType() == LINK_LIVE) {
                        LiveDetailsActivity.launch(SearchActivity.this,
                                Integer.valueOf(homeItem.getLink()));
                    } else if (homeItem.getLinkType() == LINK_CHANNEL) {//栏目页
                        ColumnDetailsActivity.launch(SearchActivity.this,
                                -1, Integer.valueOf(homeItem.getLink()), homeItem.getChannelName());
                    } else if (homeItem.getLinkType() == LINK_WELFARE) {//粉丝福利
                        WelfareDetailActivity.launch(SearchActivity.this, homeItem.getLink());
                    } else if (homeItem.getLinkType() == 100) {//直播页
                        StudioDetailsActivityB.launch(SearchActivity.this,
                                Integer.valueOf(homeItem.getLink()));
                    } else if (homeItem.getLinkType() == LINK_CONTENT_IMG
                            || homeItem.getLinkType() == LINK_CONTENT_VIDEO
                            || homeItem.getLinkType() == LINK_NINE) {
                        //视频或美图
                        if (homeItem.getShowMode() == 2) {
                            // A showMode of 2 opens the album screen, and any other mode opens the
                            // news content screen.
                            AlbumActivity.launch(SearchActivity.this, homeItem.getLink());
                        } else {
                            NewsContentActivity.launch(SearchActivity.this, homeItem.getLink());
                        }
                    }
                }
            });
        } else {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示历史记录
     */
    private void showDataHistory() {
        // Sorts by SearchHistory's natural ordering, then copies into the displayed list, so the
        // adapter always sees sorted entries.
        Collections.sort(searchHistoriesTemp);
        searchHistories.clear();
        searchHistories.addAll(searchHistoriesTemp);
        if (searchHistoryAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewSearchHistory.setLayoutManager(layoutManager);
            searchHistoryAdapter = new SearchHistoryAdapter(searchHistories);
            recyclerViewSearchHistory.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a history entry runs a full search with that entry's text, which
                    // also refreshes its stored time.
                    search(searchHistories.get(position).getSearchContent());
                }
            });
        } else {
            searchHistoryAdapter.notifyDataSetChanged();
        }
        // The clear-history footer is shown only when at least one entry exists.
        if (!ListUtil.isEmpty(searchHistories)) {
            searchHistoryAdapter.addFooterView(viewClearHistory);
        } else {
            searchHistoryAdapter.removeFooterView();
        }
    }

    /**
     * Each call hides Cancel and the keyboard, then shows exactly one of the three views; only the
     * history type refreshes the history list first.
     */
    private void changeShow(int type) {
        textCancel.setVisibility(View.GONE);
        hideSoftKeyboard(editSearch);
        if (type == TYPE_SHOW_HISTORY) {
            showDataHistory();
        }
        recyclerViewSearchHistory.setVisibility(type == TYPE_SHOW_HISTORY ? View.VISIBLE : View.GONE);
        pullToRefreshRecyclerView.setVisibility(type == TYPE_SHOW_RESULT ? View.VISIBLE : View.GONE);
        textSearchNull.setVisibility(type == TYPE_SHOW_NULL ? View.VISIBLE : View.GONE);
    }
}
