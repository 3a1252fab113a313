/*
 * Shows a news item's photo album in a swipeable pager with a caption, editor, date and page
 * counter, and loads the content over the network. initData reads the news id from the launching
 * Intent, builds the slide animators once the bars have been laid out, and then calls getData.
 * getData requests the content on an IO thread and handles the result on the main thread; a
 * successful load fills albumList, keeps the share info and calls showData to build the
 * AlbumAdapter and fill the header. Tapping a picture toggles the top bar and caption panel in and
 * out, tracked by clickToHide, which the page listener also reads.
 */
package com.welrora.shanghaibags.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.AlbumBean;
import com.welrora.shanghaibags.model.NewsContentBean;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.NewsContentEntity;
import com.welrora.shanghaibags.ui.adapter.AlbumAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.widget.DragSlopLayout;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.TimeUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlbumActivity extends BaseActivity {

    private static final String TAG = "AlbumActivity";
    public static final String NES_ID="newsId";

    /**
     * Starts the screen without a news id, so getStringExtra returns null and that null goes into
     * the request.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,AlbumActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context,String newsId){
        Intent intent=new Intent(context,AlbumActivity.class);
        intent.putExtra(NES_ID,newsId);
        context.startActivity(intent);
    }

    @BindView(R.id.view_page_main)
    ViewPager viewPageMain;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.text_number_sum)
    TextView textNumberSum;
    @BindView(R.id.text_number_now)
    TextView textNumberNow;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_editor)
    TextView textEditor;
    @BindView(R.id.rl_retry)
    RelativeLayout rlRetry;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.text_hide_number_sum)
    TextView textHideNumberSum;
    @BindView(R.id.text_hide_number_now)
    TextView textHideNumberNow;
    @BindView(R.id.rl_hide)
    RelativeLayout rlHide;
    @BindView(R.id.drag_slop_layout)
    DragSlopLayout dragSlopLayout;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;

    private List<AlbumBean.Album> albumList;
    private AlbumAdapter adapter;
    private String newsId;
    private String newsTitle;
    /**
     * True while the top bar and caption are on screen; a tap on a picture hides them and sets
     * this to false.
     */
    private boolean clickToHide=true;

    /**
     * Built in the runnables that initData posts, once the bar heights are known; they stay null
     * until those runnables run.
     */
    private ObjectAnimator rlTopOutAnimator;
    private ObjectAnimator rlTopInAnimator;
    private ObjectAnimator rlHideInAnimator;
    private ObjectAnimator rlHideOutAnimator;

    private float rlTopHeight;
    private int rlHideHeight;

    private NewsContentEntity newsContentEntity;

    /**
     * Publish time in seconds, since showData multiplies it by 1000 to get milliseconds.
     */
    private long timeStamp;

    private SharedObject sharedObject;

    private Subscription subscription;

    @Override
    protected SharedObject getSharedObject() {
        return sharedObject;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_album;
    }

    @Override
    protected void onDestroy() {
        if (subscription!=null){
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Enabled on open; bindEvent keeps it enabled only while the first page is shown.
        setOpenFlingClose(true);
        newsId=getIntent().getStringExtra(NES_ID);
        albumList = new ArrayList<>();
        // Posted so that the height is read after layout; read directly here it would still be 0.
        // For a bar 120 px tall, the out animator moves translationY from 0 to -120 over 400 ms.
        rlTop.post(new Runnable() {
            @Override
            public void run() {
                rlTopHeight=rlTop.getHeight();
                rlTopOutAnimator =ObjectAnimator.ofFloat(rlTop,"translationY",new float[]{0,-rlTopHeight}).setDuration(400);
                rlTopInAnimator=ObjectAnimator.ofFloat(rlTop,"translationY",new float[]{-rlTopHeight,0}).setDuration(400);
            }
        });
        rlHide.post(new Runnable() {
            @Override
            public void run() {
                rlHideHeight=rlHide.getHeight();
                // Starts the bottom panel shifted down by its own height, so rlHideInAnimator can
                // slide it up to 0.
                rlHide.setTranslationY(rlHideHeight);
                rlHideInAnimator=ObjectAnimator.ofFloat(rlHide,"translationY",new float[]{rlHideHeight,0}).setDuration(400);
                rlHideOutAnimator=ObjectAnimator.ofFloat(rlHide,"translationY",new float[]{0,rlHideHeight}).setDuration(400);
            }
        });
        // With no connection, skips the request and shows the retry view, whose click listener
        // tries again.
        if (NetWorkUtil.isConnected()){
            getData();
        }else{
            ToastUtil.Infotoast(this,getString(R.string.not_network));
            rlRetry.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void bindEvent() {
        viewPageMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    setOpenFlingClose(true);
                }else{
                    setOpenFlingClose(false);
                }
                // While the panels are shown, each page change sets the drag layout's status to
                // 1002.
                if (clickToHide){
                    dragSlopLayout.setmDragStatus(1002);
                }
                // position indexes albumList directly, because the adapter was built on that same
                // list.
                AlbumBean.Album album=albumList.get(position);
                textContent.setText(album.getTitle());
                textEditor.setText(album.getEditor());
                // Positions count from 0 and the counter counts from 1, so page index 2 shows 3.
                textNumberNow.setText(String.valueOf(position+1));
                textHideNumberNow.setText(String.valueOf(position+1));
                scrollView.scrollTo(0,0);
            }
        });
        dragSlopLayout.setAttachScrollView(scrollView);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs share info with non-empty text; otherwise a toast reports that
                // there is none.
                if (sharedObject!=null && !TextUtils.isEmpty(sharedObject.getText())){
                    openShare(imgShare);
                }else {
                    ToastUtil.Infotoast(AlbumActivity.this,getString(R.string.no_share_info));
                }
            }
        });
        rlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtil.isConnected()){
                    getData();
                }else{
                    ToastUtil.Infotoast(AlbumActivity.this,getString(R.string.not_network));
                }
            }
        });
    }

    private void getData() {
        showLoading();
        if (rlRetry.getVisibility()==View.VISIBLE){
            rlRetry.setVisibility(View.GONE);
        }
        // The request entity is created once and reused on retries.
        if (newsContentEntity==null){
            newsContentEntity=new NewsContentEntity();
        }
        // A local user id of -1 is sent as an empty string; any other id is sent as its decimal
        // text, so 42 becomes "42".
        subscription=NetWork.getApi().newsContent(newsContentEntity.getParam(newsId,getLocalUserId()==-1?"":getLocalUserId()+""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<NewsContentBean>, Observable<NewsContentBean>>() {
                    @Override
                    public Observable<NewsContentBean> call(HttpResult<NewsContentBean> newsContentBeanHttpResult) {
                        // NetWork.flatResponse turns the HttpResult into an Observable of its
                        // body, so the subscriber receives only the NewsContentBean.
                        return NetWork.flatResponse(newsContentBeanHttpResult);
                    }
                })
                .subscribe(new Action1<NewsContentBean>() {
                    @Override
                    public void call(NewsContentBean newsContentBean) {
                        hideLoading();
                        newsTitle=newsContentBean.getTitle();
                        // Clears and refills the existing list rather than replacing it, so the
                        // list instance stays the same.
                        albumList.clear();
                        albumList.addAll(newsContentBean.getModeContent());
                        // Share info is kept from the first response only; later reloads do not
                        // replace it.
                        if (sharedObject==null){
                            sharedObject=newsContentBean.getShareInfo();
                        }
                        timeStamp= Long.valueOf(newsContentBean.getNewstime());
                        showData();
                    }
                }, new Action1<Throwable>() {
                    // On failure the loading state is cleared and the retry view is shown
                    // again.
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        rlRetry.setVisibility(View.VISIBLE);

                    }
                });
    }

    private void showData() {
        adapter=new AlbumAdapter(this,albumList);
        adapter.setAlbumClickListener(new AlbumAdapter.AlbumClickListener() {
            @Override
            public void onAlbumClick() {
                // Hiding slides the top bar up, slides the bottom panel in and scrolls the drag
                // layout out, all over 400 ms; showing runs the reverse animators.
                if (clickToHide){
                    clickToHide=false;
                    rlTopOutAnimator.start();
                    rlHideInAnimator.start();
                    dragSlopLayout.scrollOutScreen(400);
                    rlHide.setVisibility(View.VISIBLE);
                }else{
                    clickToHide=true;
                    rlTopInAnimator.start();
                    rlHideOutAnimator.start();
                    dragSlopLayout.scrollInScreen(400);
                    rlHide.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewPageMain.setAdapter(adapter);
        textTitle.setText(newsTitle);
        // For an empty album the date, caption and counters are left unset; they are filled only
        // when there is at least one picture.
        if (albumList.size()>0){
            viewPageMain.setCurrentItem(0);
            AlbumBean.Album album=albumList.get(0);
            textContent.setText(album.getTitle());
            // Converts seconds to milliseconds for Date, so 90 becomes 90000, and then formats the
            // result as yyyy-MM-dd.
            textDate.setText(TimeUtil.dateToString(new Date(timeStamp*1000),"yyyy-MM-dd"));
            textEditor.setText(album.getEditor());
            textNumberNow.setText(String.valueOf(1));
            textHideNumberNow.setText(String.valueOf(1));
            // Sets the total shown after the current number, so five pictures read 1 and /5.
            textNumberSum.setText("/"+albumList.size());
            textHideNumberSum.setText("/"+albumList.size());
            scrollView.scrollTo(0,0);
        }


    }
}
