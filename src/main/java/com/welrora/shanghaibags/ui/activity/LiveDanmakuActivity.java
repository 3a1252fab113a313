/*
 * Plays one live video stream full screen and floats viewer chat messages (danmaku) upward over
 * it. Messages arrive over a Socket.IO connection that onResume opens, or come from the user's own
 * input when banned. getMsg stores each one in liveChats under an increasing key, and a one-second
 * timer takes them out in order into a fixed pool of row views, each driven by its own
 * ObjectAnimator, with dicussAnimShow marking which rows are busy. A like is saved locally and
 * reported to the server once. Tapping the player toggles the top and bottom bars, which hide
 * again after DEFAULT_TIME through handler.
 */
package com.welrora.shanghaibags.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.LiveChat;
import com.welrora.shanghaibags.model.LiveDanmakuLikeRecord;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.radioTelevisionEntity.LiveVoteEntity;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Overrides the BaseVideoActivity hooks to force full-screen, non-rotating, live playback with an
 * auto-hidden controller.
 */
public class LiveDanmakuActivity extends BaseVideoActivity{

    private final String TAG = getClass().getName();

    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edit_input)
    TfEditView editInput;
    @BindView(R.id.img_audio)
    ImageView imgAudio;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_dicuss)
    ImageView imgDicuss;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.rl_market_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.rl_dicuss_list)
    RelativeLayout rlDicussList;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.rl_market_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_input_num)
    TextView textInputNum;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.view_dicuss)
    View viewDicuss;

    private static final String KEY_LIVE_ID = "key_liveID";
    private static final String KEY_LIVE_URL = "key_live_url";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SHARE = "key_share";
    private static final String KEY_IS_LANDSCAPE = "key_is_landscape";

    /**
     * In milliseconds, passed to sendEmptyMessageDelayed; hiding the bars by tapping within this
     * window removes the pending message.
     */
    private final int DEFAULT_TIME = 5000;// 隐藏控制栏的延时
    /**
     * Message code that handler treats as "hide both bars"; sent only by
     * showOrHideVideoController.
     */
    private final int WHAT_HIDE = 1;
    private final int ADD_LIVECHAT = 1;

    private String liveId;  // 当前视频id
    private String liveUrl; // 当前视频流url地址
    private String title;   // 当前视频标题
    private SharedObject shareObject;   // 当前视频分享内容
    private boolean isLandscape = false; // 当前是否横屏

    private boolean isLike = false; // 当前视频是否点过赞

    /**
     * Next key getMsg writes into liveChats; keys from liveChatSendIndex up to liveChatIndex - 1
     * are the messages still waiting to be shown.
     */
    private int liveChatIndex = 0; // 弹幕消息的序号
    /**
     * Pending messages keyed by arrival number; an entry is removed as soon as a row starts
     * showing it.
     */
    private SparseArray<LiveChat> liveChats;

    private Subscription dicussSubscription;

    /**
     * These five lists are parallel: index i in each refers to the same row built in initData, so
     * all have chatCount entries.
     */
    private ArrayList<LinearLayout> llLiveChats;
    private ArrayList<RoundedImageView> imgLiveChatAvators;
    private ArrayList<TextView> txtLiveChatContents;
    private ArrayList<ObjectAnimator> dicussAnims;
    /**
     * True while row i's animation runs, set and cleared by its listener; the timer only uses rows
     * whose flag is false.
     */
    private ArrayList<Boolean> dicussAnimShow;

    private int liveChatSendIndex = 0; //已经播放完成的弹幕index

    private Socket socket;

    private boolean isBan = false;  // 用户是否被禁言
    /**
     * Set true by the connect event and false by the disconnect event or onPause; openDicuss and
     * sendMsg refuse to send while it is false.
     */
    private boolean isCanSendMsg = false;   // 连接成功，是否可以发送

    private LiveVoteEntity liveVoteEntity;

    /**
     * Time the input box was opened; finishComposing callbacks within 500 ms of it are ignored.
     */
    private long inputShowTime = 0;

    private boolean isShowVideoController = false; // 控制栏是否显示

    /**
     * @param context 启动类的context
     * @param liveId
     * @param liveUrl
     * @param title
     * @Description 启动该Activity
     */
    public static void launch(Context context, String liveId,
                              String liveUrl, String title, SharedObject sharedObject, boolean isLandscape) {
        // The extra keys here are the same ones initData reads back.
        Intent intent = new Intent(context, LiveDanmakuActivity.class);
        intent.putExtra(KEY_LIVE_ID, liveId);
        intent.putExtra(KEY_LIVE_URL, liveUrl);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SHARE, sharedObject);
        intent.putExtra(KEY_IS_LANDSCAPE, isLandscape);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_live_danmaku;
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        // Adds FLAG_FULLSCREEN to the window; openDicuss clears it while the input box is open.
        setFullScreen(true);
        final Intent intent = getIntent();
        liveId = intent.getStringExtra(KEY_LIVE_ID);
        liveUrl = intent.getStringExtra(KEY_LIVE_URL);
        title = intent.getStringExtra(KEY_TITLE);
        shareObject = (SharedObject) intent.getSerializableExtra(KEY_SHARE);
        isLandscape = intent.getBooleanExtra(KEY_IS_LANDSCAPE, false);

        liveChats = new SparseArray<>();
        llLiveChats = new ArrayList<>();
        imgLiveChatAvators = new ArrayList<>();
        txtLiveChatContents = new ArrayList<>();
        dicussAnims = new ArrayList<>();
        dicussAnimShow = new ArrayList<>();

        textTitle.setText(title);
        editInput.setBackgroundResource(R.drawable.bg_input_white);
        int defaultMargin = ScreenUtil.dipToPx(this,40);
        // Row count: 4 in portrait, 3 in landscape; portrait also fixes the list at 224dp tall and
        // full width.
        int chatCount = 4;
        if(isLandscape()) {
            chatCount = 3;
        }else{
            RelativeLayout.LayoutParams dicussParam = (RelativeLayout.LayoutParams)rlDicussList.getLayoutParams();
            dicussParam.height = ScreenUtil.dipToPx(this,224);
            dicussParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlDicussList.setLayoutParams(dicussParam);
        }
        // Example: portrait gives anim_y = (4+1)*40dp = 200dp, so each row moves from 160dp down
        // to -200dp; landscape gives 160dp, so each row moves from 120dp to -160dp.
        int anim_y = (chatCount+1)*defaultMargin; // 在这里，可以人为的使得弹幕动画播放的高度超过父控件的高度，使得每一空弹幕滚出上面的view去
        rlDicussList.removeAllViews();
        for(int i=0;i<chatCount;i++){
            // Rows are inflated with no parent and added to a RelativeLayout with no rules, so
            // they all start at its top edge and are placed only by the animated translation.
            View view = getLayoutInflater().inflate(R.layout.item_live_danmaku, null);
            final LinearLayout llLiveChat = (LinearLayout) view.findViewById(R.id.ll_danmu);
            final RoundedImageView img_avator = (RoundedImageView) view.findViewById(R.id.img_avator);
            final TextView txt_message = (TextView) view.findViewById(R.id.text_message);
            rlDicussList.addView(view);
            // Rows stay hidden until their animator starts; the listener makes them visible on
            // start and hides them again on end or cancel.
            llLiveChat.setVisibility(View.GONE);
            llLiveChats.add(llLiveChat);
            imgLiveChatAvators.add(img_avator);
            txtLiveChatContents.add(txt_message);
            dicussAnimShow.add(false);
            // The animator moves the whole inflated view, while visibility is switched on its
            // inner ll_danmu layout; each row rises linearly over 6 seconds.
            final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "TranslationY", anim_y-defaultMargin, -anim_y);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(6000);
            // Copied into a final local so each listener updates its own slot in dicussAnimShow.
            final int index = i;
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    llLiveChat.setVisibility(View.VISIBLE);
                    dicussAnimShow.set(index,true);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llLiveChat.setVisibility(View.GONE);
                    dicussAnimShow.set(index,false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancel also frees the row, so the animators cancelled in onPause leave every
                    // row free for the next resume.
                    llLiveChat.setVisibility(View.GONE);
                    dicussAnimShow.set(index,false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dicussAnims.add(anim);
        }
        // Playback starts as soon as the rows are built; tapping imgLiveAction calls it again with
        // the same url.
        startVideoPlay(liveUrl);
        // Restores the like state from LitePal: any stored record whose liveid equals liveId
        // counts as already liked.
        LiveDanmakuLikeRecord record = DataSupport.where("liveid = ?", liveId)
                .findFirst(LiveDanmakuLikeRecord.class);
        setLikeOrNoLike(record != null);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare(imgShare);
            }
        });
        imgLiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoPlay(liveUrl);
            }
        });
        editInput.setOnFinishComposingListener(new TfEditView.OnFinishComposingListener() {
            @Override
            public void finishComposing() {
                // A finishComposing that arrives within 500 ms of openDicuss is ignored, so the
                // box does not close straight away; later ones close it, bring back the bottom bar
                // only if the controller is shown, and return to full screen.
                if(System.currentTimeMillis() - inputShowTime > 500) {
                    rlInput.setVisibility(View.GONE);
                    if (isShowVideoController){
                        rlBottomBar.setVisibility(View.VISIBLE);
                    }
                    setFullScreen(true);
                }
            }
        });
        editInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends the trimmed text; returning false leaves the key event unconsumed.
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendMsg(editInput.getText().toString().trim());
                }
                return false;
            }
        });
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many of 20 characters remain, e.g. 7 typed gives "13".
                textInputNum.setText(String.valueOf(20 - s.length()));
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg(editInput.getText().toString().trim());
            }
        });
    }

    @Override
    protected SharedObject getSharedObject() {
        return shareObject;
    }

    @Override
    protected void changeView(boolean landscape) {

    }

    @Override
    protected boolean videoIsFullScreen() {
        return true;
    }

    @Override
    protected boolean canRotate() {
        return false;
    }

    @Override
    public boolean isLandscape() {
        // Returns the launch flag, not the device orientation; initData uses it to pick the row
        // count.
        return isLandscape;
    }

    @Override
    protected int videoMargin() {
        return 0;
    }

    @Override
    protected boolean isLive() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause always disconnects, so a resume normally finds the socket disconnected and
        // builds a new one through initSocket before connecting.
        if(socket == null || !socket.connected()) {
            initSocket();
        }
        if (!socket.connected()) {
            socket.connect();
        }
        // Runs once per second on the main thread and shows at most one message per tick, e.g.
        // three messages arriving together appear at ticks 1, 2 and 3.
        dicussSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Debug.d(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 这里被一秒执行一次，因为有些弹幕会一次性的发过来，所以既要判断是否有view可以用，也要判断队列中是否有消息可以被取出来
                        if(liveChats.get(liveChatSendIndex) != null) {
                            // Messages are taken strictly by key order; if every row is busy the
                            // message stays queued and is retried on the next tick.
                            LiveChat liveChat = liveChats.get(liveChatSendIndex);
                            for (int i = 0; i < dicussAnimShow.size(); i++) {
                                if(!dicussAnimShow.get(i)) {
                                    // The entry is removed and the send index advanced only after
                                    // a free row is found, so no message is skipped.
                                    liveChats.remove(liveChatSendIndex);
                                    liveChatSendIndex++;
                                    ImageUtil.loadAvator(LiveDanmakuActivity.this, imgLiveChatAvators.get(i), liveChat.getAvatar());
                                    txtLiveChatContents.get(i).setText(liveChat.getMessage());
                                    dicussAnims.get(i).start();
                                    break;
                                }
                            }
                        }
                    }
                });

    }

    @Override
    protected void onPause() {
        // Messages still queued in liveChats are kept; the timer started again in onResume
        // continues from liveChatSendIndex.
        super.onPause();

        if(socket != null) {
            socket.disconnect();
            isCanSendMsg = false;
        }
        if(dicussSubscription != null && !dicussSubscription.isUnsubscribed()){
            dicussSubscription.unsubscribe();
        }
        if(!ListUtil.isEmpty(dicussAnims)) {
            for(ObjectAnimator anim : dicussAnims) {
                anim.cancel();
            }
        }
    }

    @Override
    protected boolean hideController() {
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);
        // Called when the stream ends; the user is told with the live_completion string.
        ToastUtil.Infotoast(this,getResources().getString(R.string.live_completion));
    }

    /**
     * @Description 初始化socket，设置监听函数。
     * @return void
     */
    private void initSocket() {
        try {
            // 设置socket选项
            IO.Options opts = new IO.Options();
            // forceNew gives each initSocket call its own connection manager instead of a shared
            // one.
            opts.forceNew = true;
            opts.reconnection = true;
            socket = IO.socket("http://danmaku.example/service", opts);

            // 连接socket服务器
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // On connect the client announces itself with a "userEnter" event carrying a
                    // fixed room field, then marks sending as allowed.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("room", "163045");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!socket.connected()) {
                        socket.connect();
                    }
                    // This callback runs on the socket's thread, while isCanSendMsg is read on the
                    // main thread.
                    isCanSendMsg = true;
                    socket.emit("userEnter", obj);
                }
            });

            socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    isCanSendMsg = false;
                }
            });

            // 监听服务器发送过来的广播消息，有消息的话在界面打印出来
            socket.on("message.add", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The payload is turned into a string here, then parsed and queued on the main
                    // thread through handler, so liveChats is only touched there; a payload that
                    // parses to null is ignored by getMsg.
                    if (args.length >= 1) {
                        final String data = String.valueOf(args[0]);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LiveChat chat = JsonUtils.toObject(data, LiveChat.class);
                                getMsg(chat);
                            }
                        });
                    }
                }
            });

            // 服务器返回的错误信息
            socket.on("message.error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // Reads the "status" field: "708" shows socket_off, "709" sets isBan and
                        // shows socket_ban, any other status is ignored, and JSON that fails to
                        // parse is only printed.
                        JSONObject json = new JSONObject(String.valueOf(args[0]));
                        String errorStatus = json.getString("status");
                        if ("708".equals(errorStatus)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.Infotoast(LiveDanmakuActivity.this, getString(R.string.socket_off));
                                }
                            });

                        } else if ("709".equals(errorStatus)) {  // socket用户被禁言

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    isBan = true;
                                    ToastUtil.Infotoast(LiveDanmakuActivity.this, getString(R.string.socket_ban));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Sets reconnection on the socket's manager as well as in the options.
            socket.io().reconnection(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @Description 发送消息
     * @param text
     * @return void
     */
    private void sendMsg(String text) {

        // The input box is closed and the keyboard hidden first, even when the text is empty or
        // cannot be sent.
        rlInput.setVisibility(View.GONE);
        if (isShowVideoController){
            rlBottomBar.setVisibility(View.VISIBLE);
        }
        hideSoftKeyboard(editInput);
        if(TextUtils.isEmpty(text)) {
            return;
        }

        // Builds the message from the stored user profile; createTime is in seconds, milliseconds
        // divided by 1000.
        LiveChat liveChat = new LiveChat();
        liveChat.setAvatar(SpUtil.getInstance().getAvatar());
        liveChat.setCreateTime(System.currentTimeMillis()/1000);
        liveChat.setLiveid(liveId);
        liveChat.setMessage(text);
        liveChat.setName(SpUtil.getInstance().getUserName());
        liveChat.setUserid(SpUtil.getInstance().getUserId());

        // Not connected: the user is told, a connect is attempted, and the text stays in the box
        // because the clear at the end is not reached.
        if(!isCanSendMsg) {
            ToastUtil.Infotoast(LiveDanmakuActivity.this, getString(R.string.socket_connecting));
            if (!socket.connected()) {
                socket.connect();
            }
            return;
        }

        // A banned user's message goes only into the local queue, so it is shown on this screen
        // but never sent to the server.
        if(isBan){  // 被禁言，直接显示消息，不发送给服务器
            getMsg(liveChat);
        }else {  // 发送给服务器
            if (!socket.connected()) {
                socket.connect();
            }
            socket.emit("sendMessage", liveChat.getJsonObj());
        }
        // The box is cleared only after the message was queued locally or emitted.
        if (!TextUtils.isEmpty(editInput.getText().toString())) {
            editInput.setText("");
        }
    }

    /**
     * @Description 收到消息
     * @param liveChat
     * @return void
     */
    private void getMsg(LiveChat liveChat) {

        // Appends at the next key; both callers run on the main thread, so the index and the timer
        // never race.
        if(liveChat != null) {
            liveChats.put(liveChatIndex, liveChat);
            liveChatIndex++;
        }
    }

    /**
     * 显示或者隐藏VideoController
     */
    @OnClick(R.id.rl_live_player)
    public void showOrHideVideoController() {
        // Hiding removes any pending WHAT_HIDE; showing schedules one DEFAULT_TIME later, so the
        // bars disappear on their own after 5 seconds.
        if(isShowVideoController) {
            handler.removeMessages(WHAT_HIDE);
            rlBottomBar.setVisibility(View.GONE);
            rlTopBar.setVisibility(View.GONE);
            isShowVideoController = false;
        }else {
            rlBottomBar.setVisibility(View.VISIBLE);
            rlTopBar.setVisibility(View.VISIBLE);
            isShowVideoController = true;
            handler.sendEmptyMessageDelayed(WHAT_HIDE,DEFAULT_TIME);
        }
    }

    /**
     * 打开输入框，发送弹幕
     */
    @OnClick({R.id.view_dicuss, R.id.img_dicuss})
    public void openDicuss() {
        // Only logged-in users with a live connection get the box; the window leaves full screen,
        // the keyboard is toggled, the bottom bar is hidden, and the time is kept for the 500 ms
        // guard.
        if (isLogin(this)) {
            if(!isCanSendMsg) {
                ToastUtil.Infotoast(LiveDanmakuActivity.this, getString(R.string.socket_off));
                return;
            }
            setFullScreen(false);
            rlInput.setVisibility(View.VISIBLE);
            editInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            rlBottomBar.setVisibility(View.GONE);
            inputShowTime = System.currentTimeMillis();
        }
    }

    /**
     * @Description 点赞，已赞过则不处理
     * @return void
     */
    @OnClick(R.id.img_like)
    public void likeOrCancelLike() {
        // Likes are one-way: once isLike is true, taps do nothing.
        if (isLike) {
            return;
        } else {
            // The like is saved locally and shown before the vote request; the request's result
            // and error are both ignored, so the local like stays whatever the server answers.
            LiveDanmakuLikeRecord record = new LiveDanmakuLikeRecord();
            record.setLiveId(liveId);
            record.setLiveUrl(liveUrl);
            record.save();
            setLikeOrNoLike(!isLike);
            // Built on the first like and reused for later requests.
            if(liveVoteEntity == null) {
                liveVoteEntity = new LiveVoteEntity();
            }
            NetWork.getRadioTelevisionApi()
                    .liveVote(liveVoteEntity.getParam(liveId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HttpResult<Object>>() {
                        @Override
                        public void call(HttpResult<Object> objectHttpResult) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * @param like
     * @return void
     * @Description 设置赞相关
     */
    private void setLikeOrNoLike(boolean like) {
        // Keeps isLike and the like icon in step; every change of like state passes through here.
        this.isLike = like;
        if (isLike) {
            imgLike.setImageResource(R.drawable.ic_live_danmaku_like_selected);
        } else {
            imgLike.setImageResource(R.drawable.ic_live_danmaku_like_unselected);
        }
    }

    private void setFullScreen(boolean full) {
        // FLAG_FULLSCREEN hides the status bar; clearing it brings the bar back while typing.
        if(full) {
            // 设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            // 取消全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void netChanged() {
        super.netChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the row views that initData added to the list.
        rlDicussList.removeAllViews();
    }

    @Override
    public void finish() {
        // Disconnects before the base finish; onPause also disconnects when the activity goes
        // away.
        if(socket != null && socket.connected()) {
            socket.disconnect();
        }
        super.finish();
    }

    /**
     * Created when the activity is constructed on the main thread, so both the WHAT_HIDE message
     * and the runnables posted from socket callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Same end state as hiding by tap, but reached by the delayed message, so there is
            // nothing left to remove.
            if (msg.what == WHAT_HIDE) {    // 隐藏控制栏
                rlBottomBar.setVisibility(View.GONE);
                rlTopBar.setVisibility(View.GONE);
                isShowVideoController = false;
            }
        }
    };
}
