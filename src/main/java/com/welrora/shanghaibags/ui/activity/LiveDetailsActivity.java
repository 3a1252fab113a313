/*
 * Shows one live broadcast: it reads the live id from the launching intent, fetches its details
 * over the network, fills title, poster, start time and introduction, then starts the stream
 * through BaseVideoActivity. A LiveDetailsBean field holds the current details and is replaced
 * only when a request returns a non-null bean; display, playback and sharing all read from it.
 * initData must run before the other methods, since it creates that bean and the date format. When
 * offline or after a failed request, a retry view calls the fetch again.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.LiveDetailsBean;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LiveDetailsEntity;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveDetailsActivity extends BaseVideoActivity {
  private static final String TAG = "LiveDetailsActivity";

  /**
   * Intent extra key for the numeric id; a string id from a push uses "key_push_id" instead.
   */
  private static final String LIVEID = "LiveId";
  private SimpleDateFormat dateFormat;//"yyyy-MM-dd\tHH:mm"

  /**
   * Created lazily on the first request and reused for every retry; it builds the request
   * parameters.
   */
  private LiveDetailsEntity liveDetailsEntity;

  @BindView(R.id.rl_top) RelativeLayout rlTop;
  @BindView(R.id.img_back) ImageView imgBack;
  @BindView(R.id.text_title) TextView textTitle;
  @BindView(R.id.img_video) ImageView imgLivePoster;
  @BindView(R.id.img_live_action) ImageView imgLiveAction;
  @BindView(R.id.text_live_title) TextView textLiveTitle;
  @BindView(R.id.text_start_time) TextView textStartTime;
  @BindView(R.id.text_intro) TextView textIntro;
  @BindView(R.id.rl_live_title) RelativeLayout rlLiveTitle;
  @BindView(R.id.text_not_data) TextView textNotData;
  @BindView(R.id.rl_loading) RelativeLayout rlLoading;
  @BindView(R.id.ll_retry) LinearLayout llRetry;
  @BindView(R.id.scroll_view) ScrollView scrollView;

  /**
   * -1 means no id was found in the intent, and getLiveDetails then sends no request.
   */
  private int liveId;

  /**
   * Starts as an empty bean created in initData and is swapped for the fetched one on success.
   */
  private LiveDetailsBean liveDetails;

  public static void launch(Context context, int liveId) {
    Intent intent = new Intent(context, LiveDetailsActivity.class);
    intent.putExtra(LIVEID, liveId);
    context.startActivity(intent);
  }

  /**
   * Push ids arrive as strings and initData parses them to int, so the string must be a decimal
   * integer or Integer.valueOf throws NumberFormatException.
   */
  public static void launch(Context context, String liveId) {
    Intent intent = new Intent(context, LiveDetailsActivity.class);
    intent.putExtra("key_push_id", liveId);
    context.startActivity(intent);
  }

  @Override protected int bindLayout() {
    return R.layout.activity_live_details;
  }

  @Override protected void initData() {
    Typeface fontFace = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
    textTitle.setTypeface(fontFace);
    textTitle.setText(getResources().getText(R.string.live_room_title));
    liveDetails = new LiveDetailsBean();
    // The pattern puts a tab between date and time; the default locale and time zone apply.
    dateFormat = new SimpleDateFormat("yyyy-MM-dd\tHH:mm");

    Intent intent = getIntent();
    // A non-empty push id wins over the int extra; with neither present, liveId falls back to -1.
    if (!TextUtils.isEmpty(intent.getStringExtra("key_push_id"))) {
      liveId = Integer.valueOf(intent.getStringExtra("key_push_id"));
    } else {
      liveId = intent.getIntExtra(LIVEID, -1);
    }
    // Offline at start, the loading area is shown with its retry control instead of calling
    // getLiveDetails, which would only show a toast.
    if (!NetWorkUtil.isConnected()) {
      ToastUtil.Infotoast(LiveDetailsActivity.this,
          getResources().getString(R.string.not_network));
      rlLoading.setVisibility(View.VISIBLE);
      llRetry.setVisibility(View.VISIBLE);
    } else {
      getLiveDetails();
    }
  }

  @Override protected void bindEvent() {
    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // Plays from the currently held details; playVideo skips playback when their URL is null or
    // empty.
    imgLiveAction.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        playVideo();
      }
    });

    // Retry repeats the whole request, including its connectivity check.
    llRetry.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getLiveDetails();
      }
    });
  }

  @Override protected String getPageName() {
    return getResources().getString(R.string.live_room_title);
  }

  @Override protected boolean isLive() {
    return true;
  }

  @Override protected int videoMargin() {
    return 0;
  }

  @Override protected void changeView(boolean isResume) {
    // true hides the top bar and the details scroll view, false shows them again.
    int visibility = isResume ? View.GONE : View.VISIBLE;
    rlTop.setVisibility(visibility);
    scrollView.setVisibility(visibility);
  }

  @Override protected SharedObject getSharedObject() {
    // Reads share info from whichever bean is held, which is the empty one from initData until a
    // load succeeds.
    return new SharedObject(liveDetails.getShareInfo().getShareImage(),
        liveDetails.getShareInfo().getShareTitle(), liveDetails.getShareInfo().getShareText(),
        liveDetails.getShareInfo().getShareURL());
  }

  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    super.onCompletion(iMediaPlayer);
    // The toast follows the base class's own completion handling.
    ToastUtil.Infotoast(this,getResources().getString(R.string.live_completion));
  }

  private void getLiveDetails() {
    // Offline, only a toast appears; the status views keep whatever state they had.
    if (!NetWorkUtil.isConnected()) {
      ToastUtil.Infotoast(LiveDetailsActivity.this,
          getResources().getString(R.string.not_network));
      return;
    }
    // All status views are hidden before the id check, so with liveId -1 the method returns
    // leaving none of them visible.
    textNotData.setVisibility(View.GONE);
    llRetry.setVisibility(View.GONE);
    rlLoading.setVisibility(View.GONE);
    if (liveId == -1) return;
    if (liveDetailsEntity == null) liveDetailsEntity = new LiveDetailsEntity();
    // The request runs on an io thread; flatMap and both callbacks run on the main thread because
    // observeOn comes before them, and flatResponse turns the HttpResult into the bean stream the
    // callbacks receive.
    NetWork.getApi()
        .getLiveDetails(liveDetailsEntity.getParams(liveId, getLocalUserId()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<HttpResult<LiveDetailsBean>, Observable<LiveDetailsBean>>() {
          @Override
          public Observable<LiveDetailsBean> call(HttpResult<LiveDetailsBean> liveDetailsBeanHttpResult) {
            return NetWork.flatResponse(liveDetailsBeanHttpResult);
          }
        })
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            showLoading();
          }
        })
        .doOnUnsubscribe(new Action0() {
          @Override
          public void call() {
            hideLoading();
          }
        })
        .subscribe(new Action1<LiveDetailsBean>() {
          @Override
          public void call(LiveDetailsBean liveDetailsBean) {
            // A null bean keeps the previous details and offers retry the same way the error path
            // does.
            if (liveDetailsBean != null) {
              liveDetails = liveDetailsBean;
              showData();
            } else {
              llRetry.setVisibility(View.VISIBLE);
              rlLoading.setVisibility(View.VISIBLE);
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Only the message is logged; the user sees the retry view.
            Debug.d(TAG, throwable.getMessage());
            llRetry.setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.VISIBLE);
          }
        });
  }

  private void showData() {
    // An empty URL shows the no-data text, yet the other fields are still filled and playVideo
    // still runs its checks.
    if (TextUtils.isEmpty(liveDetails.getLiveURL()))
      textNotData.setVisibility(View.VISIBLE);
    if (!liveDetails.equals("")) {
      ImageUtil.load(LiveDetailsActivity.this, imgLivePoster, liveDetails.getLivePoster());
    }
    textLiveTitle.setText(liveDetails.getLiveTitle());
    textIntro.setText(liveDetails.getIntroduction());
    // The start time goes through Date and the tab pattern, giving the date, a tab, then hours and
    // minutes.
    textStartTime.setText(dateFormat.format(new Date(liveDetails.getStartTime())));
    // A successful load starts playback at once, without a tap on the action icon.
    playVideo();
  }

  /**
   * Playback starts only with a non-empty URL. The title is set independently of that, so either
   * can happen without the other.
   */
  private void playVideo() {
    if (!TextUtils.isEmpty(liveDetails.getLiveURL())) {
      startVideoPlay(liveDetails.getLiveURL());
    }
    if (liveDetails.getLiveTitle() != null) {
      setVideoTitle(liveDetails.getLiveTitle());
    }
  }
}
