/*
 * Builds a form for submitting a news tip. The user picks a tip type from a list fetched from the
 * server, types text, and attaches either images or one video. A chosen video is uploaded right
 * away: an Rx chain gets a token and a start offset, then PostVideoTask sends the file in 512 KB
 * slices and stores the returned release name. Commit uploads the selected images one at a time,
 * joins the returned values, and posts them with the text, type, phone, user id, activity id and
 * release name. Shared fields such as isUploadVideo, releaseName and imageSelect carry state
 * between these steps, so a running video upload blocks the commit.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.BrokeNewsTypes;
import com.welrora.shanghaibags.model.VideoUpload;
import com.welrora.shanghaibags.model.VideoUploadResult;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.BrokeNewsTypeEntity;
import com.welrora.shanghaibags.network.apiEntity.CommitBrokeNewsEntity;
import com.welrora.shanghaibags.ui.adapter.AddBrokeNewsSelectImageAdapter;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.dialog.LoadingDialog;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;
import com.welrora.shanghaibags.ui.widget.TasksCompletedView;
import com.welrora.shanghaibags.ui.widget.WheelView;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FileUtil;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.ListUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发布爆料
 */
public class AddBrokeNewsActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private final String TAG = this.getClass().getName();

    /**
     * Intent extra key; initData reads it into activityId, which is passed on to the commit
     * request.
     */
    private static final String KEY_ACTIVITY_ID = "key_activity_id";
    /**
     * Compared against the result code, not the request code, in onActivityResult to recognise a
     * return from the local picture selector.
     */
    public static final int SELECT_PUSH_IMAGE_LOCAL_PHOTOS = 6003;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_rootView)
    RelativeLayout rlRootView;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.text_number)
    TextView textNumber;
    @BindView(R.id.rl_select_broke_type)
    RelativeLayout rlSelectBrokeType;
    @BindView(R.id.text_brokeynews_type)
    TextView textBrokeNewsType;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tc_push_video_progress)
    TasksCompletedView tcPushVideo;
    @BindView(R.id.text_cancel_push_video)
    TextView textCancelPushVideo;
    @BindView(R.id.img_cancel_push_video)
    ImageView imgCancelPushVideo;
    @BindView(R.id.img_push_video)
    ImageView imgPushVideo;
    @BindView(R.id.rl_push_video)
    RelativeLayout rlPushVideo;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.grid_push_image)
    NoScrollGridView gridPushImage;
    @BindView(R.id.text_push_image_cancel)
    TextView textCancelPushImage;
    @BindView(R.id.ll_push_image)
    LinearLayout llPushImage;
    @BindView(R.id.ll_select_image_or_video)
    LinearLayout llSelectImgOrVideo;
    @BindView(R.id.ll_push_video)
    LinearLayout llPushVideo;
    @BindView(R.id.text_push_image_or_video)
    TextView textPushImgOrVideo;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ll_push)
    LinearLayout llPush;

    /**
     * Built on the first opening and reused afterwards, together with the wheel and the done
     * button inside it.
     */
    private PopupWindow popBrokeNewstype;
    private WheelView wheelView;
    private TextView textComplete;

    /**
     * Built once on first use; its take-photo, album and cancel rows get their listeners at that
     * moment only.
     */
    private PopupWindow popSelectImage;
    private TextView textTakePicture;
    private TextView textLocalPhotos;
    private TextView textCancel;
    private PromptDialog cancelPushVideoDialog;

    /**
     * Created on the first commit and reused to build the request parameters.
     */
    private CommitBrokeNewsEntity commitBrokeNewsEntity;
    /**
     * Set only after a picked video passes the checks in onActivityResult; uploadVideo returns at
     * once while it is null.
     */
    private VideoUpload videoUpload;
    /**
     * Kept so cancelPushVideo can unsubscribe the token/start chain while it is still running.
     */
    private Subscription videoUploadSubscription;
    /**
     * Written by the token step of uploadVideo and read by PostVideoTask for every slice it posts.
     */
    private String videoUploadToken;

    // 最大片大小
    private final long SLICE_MAX_LENGTH = 1024 * 512;

    /**
     * Modes for changeSelectImgOrVideo; any value other than the normal and video modes takes the
     * image branch.
     */
    private final int SELECT_IMAGE_OR_VIDEO_NORMAL = 0;
    private final int SELECT_IMAGE = 1;
    private final int SELECT_VIDEO = 2;

    private AddBrokeNewsSelectImageAdapter addBrokeNewsSelectImageAdapter;
    /**
     * The same list object is handed to the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<String> imageSelect;
    /**
     * File the camera writes into; it is saved as a path across recreation and replaced by the
     * rotated copy when a photo needs rotating.
     */
    private Uri takeUri;

    private final String KEY_TAKE_PHOTO_PATH = "key_take_photo_PATH";

    private LoadingDialog pushDialog;
    /**
     * Parallel to brokeNewsTypeStr: entry i of that list is the title of entry i here, so one
     * wheel index selects both.
     */
    private List<BrokeNewsTypes.BrokeNewsType> brokeNewsTypeList;
    private ArrayList<String> brokeNewsTypeStr;

    private PromptDialog uploadVideoPrompt;
    /**
     * The running slice upload; cancelPushVideo cancels it and sets it back to null.
     */
    private PostVideoTask postVideoTask;
    /**
     * Single key of the map PostVideoTask returns; the constants below are its possible values.
     */
    private final String KEY_POST_VIDEO_RESULT = "key_post_video_result";
    private final String KEY_POST_VIDEO_SUCCESS = "post_video_success";
    private final String KEY_POST_VIDEO_ERROR = "post_video_error";
    private final String KEY_POST_VIDEO_NOT_NETWORDK = "post_video_not_network";
    private final String KEY_POST_VIDEO_NOWIFI = "post_video_not_wifi";
    private final String KEY_POST_VIDEO_CANCEL = "post_video_cancel"; // 上传视频取消

    /**
     * Request codes for the video picker and the camera; both are matched against the request code
     * in onActivityResult.
     */
    private final int SELECT_PUSH_VIDEO = 6001;
    private final int SELECT_PUSH_IMAGE_TAKE_PICTURE = 6002;

    private BrokeNewsTypeEntity brokeNewsTypeEntity;
    /**
     * Colour given back to the type label when a successful commit resets the form.
     */
    private final int SELECT_BROKE_NEWS_TYPE_COLOR = 0xFF636363;

    private PromptDialog cancelPushImageDialog;

    /**
     * -1 means no type chosen; commitBrokeNews refuses to submit and the text watcher keeps the
     * button grey while it holds.
     */
    private int brokeNewsTypeSelectIndex = -1;

    private String activityId;
    /**
     * Null until a video upload finishes; PostVideoTask fills it and cancelPushVideo clears it,
     * and it is sent with the commit as it stands.
     */
    private String releaseName = null;
    /**
     * True while a video upload is in progress; commitBrokeNews shows a wait message instead of
     * submitting.
     */
    private boolean isUploadVideo = false;
    /**
     * Guards processTakePhoto so one capture is added only once; reset each time a new capture
     * starts.
     */
    private boolean isSaveTakePhoto = false;
    /**
     * Rotation read from the captured photo; kept in a field because the background rotate step
     * reads it.
     */
    private int photoDegreee = 0;

    /**
     * Maintained by onGlobalLayout from the window-height difference.
     */
    private boolean isShowKeyboard = false;
    /**
     * Tracks only how the commit button looks; commitBrokeNews does its own checks and does not
     * read it.
     */
    private boolean isCanUpload = false;

    /**
     * Starts the form without an activity id, so the commit sends a null activityId.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddBrokeNewsActivity.class));
    }

    /**
     * Starts the form tied to an activity; the id travels in the KEY_ACTIVITY_ID extra.
     */
    public static void launch(Context context, String activityId) {
        Intent intent = new Intent(context, AddBrokeNewsActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        // 初始化 状态
        if (savedInstanceState != null) {
            // Recovers the camera output path if the activity was recreated while the camera was
            // open.
            if (!TextUtils.isEmpty(savedInstanceState.getString(KEY_TAKE_PHOTO_PATH)))
                takeUri = Uri.parse(savedInstanceState.getString(KEY_TAKE_PHOTO_PATH));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty string is stored when there is no capture, and the restore step skips empty
        // values.
        outState.putString(KEY_TAKE_PHOTO_PATH, takeUri != null ? takeUri.getPath() : "");
    }

    @Override
    protected void initData() {
        // 处理接收的数据
        if (getIntent() != null) {
            // Null when the activity was started through the launch overload without an id.
            this.activityId = getIntent().getStringExtra(KEY_ACTIVITY_ID);
        }

        // A capture path restored from saved state is processed here; the isSaveTakePhoto guard
        // keeps a later onActivityResult from adding the same photo again.
        if (takeUri != null && !TextUtils.isEmpty(takeUri.getPath())) {
            processTakePhoto();
        }

        Typeface t = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(t);
        textTitle.setText(getResources().getString(R.string.add_broke_news));

        // The lists start empty and are filled on the first successful type request;
        // getBrokeTypeList uses emptiness to decide whether to fetch.
        brokeNewsTypeList = new ArrayList<>();
        brokeNewsTypeStr = new ArrayList<>();

        imageSelect = new ArrayList<>();
        // The adapter calls back either to open the add-image popup or to preview the current list
        // from the tapped position.
        addBrokeNewsSelectImageAdapter = new AddBrokeNewsSelectImageAdapter(imageSelect);
        gridPushImage.setAdapter(addBrokeNewsSelectImageAdapter);
        addBrokeNewsSelectImageAdapter.setAddBrokeNewsImageOnClickListener(new AddBrokeNewsSelectImageAdapter.AddBrokeNewsImageOnClickListener() {
            @Override
            public void openSelect(View view) {
                openSelectImage(view);
            }

            @Override
            public void openShowImage(int position) {
                PicturePreviewActivity.launch(AddBrokeNewsActivity.this, imageSelect, position);
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_broke_news;
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHideKeyboard(v);
            }
        });
        // Keeps the counter in step with the text and turns the commit button on only when the
        // text is non-empty and a type is chosen.
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setCanUpload is called only when the state actually flips, so the background is
                // not reset on every keystroke.
                if (s != null && s.length() != 0) {
                    textNumber.setText(String.valueOf(s.length()));
                    if (brokeNewsTypeSelectIndex != -1) {
                        if (!isCanUpload)
                            setCanUpload(true);
                    } else {
                        if (isCanUpload)
                            setCanUpload(false);
                    }
                } else {
                    textNumber.setText("0");
                    if (isCanUpload) {
                        setCanUpload(false);
                    }
                }
            }
        });
        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the IME, or an Enter key event, hides the keyboard and consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard(editInput);
                    return true;
                }
                return false;
            }
        });
        editInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before the keyboard opens, the scroll view moves down by the counter's top
                // offset so the input stays in view; returning false lets the EditText still
                // handle the touch.
                if (!isShowKeyboard) {
                    scrollView.smoothScrollBy(0, textNumber.getTop());
                }
                return false;
            }
        });
        // The activity itself is the listener; onDestroy removes it again.
        rlRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // 选择视频
        llPushVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(editInput);
                // Any video app can answer through a chooser; the picked uri comes back under
                // SELECT_PUSH_VIDEO, and a device with no picker gets a toast instead of a crash.
                Intent videoIntent = new Intent(Intent.ACTION_PICK);
                videoIntent.setType("video/*");
                try {
                    startActivityForResult(Intent.createChooser(videoIntent, getResources().getString(R.string.select_video)), SELECT_PUSH_VIDEO);
                } catch (ActivityNotFoundException ex) {
                    ToastUtil.Infotoast(AddBrokeNewsActivity.this, getResources().getString(R.string.select_video_exception));
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.add_broke_news);
    }

    @Override
    public void onGlobalLayout() {
        // A root-to-content height difference above 300 pixels is treated as the soft keyboard
        // being open, and the commit button is hidden while it is.
        int heightDiff = rlRootView.getRootView().getHeight() - rlRootView.getHeight();
        if (heightDiff > 300) {
            isShowKeyboard = true;
            btnCommit.setVisibility(View.GONE);
        } else {
            isShowKeyboard = false;
            // Showing the button again is delayed by 100 ms, not done inside this layout pass.
            btnCommit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnCommit.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    /**
     * 输入框以外的地方隐藏了软键盘
     * @param view
     */
    public void onClickHideKeyboard(View view) {
        // Hides the keyboard only when onGlobalLayout has seen it open.
        if (this.isShowKeyboard) {
            hideSoftKeyboard(editInput);
        }
    }

    /**
     * 打开投稿类型
     * @param view
     */
    @OnClick(R.id.rl_select_broke_type)
    public void getBrokeTypeList(final View view) {
        hideSoftKeyboard(editInput);
        // 打开投稿类型
        if (popBrokeNewstype != null && popBrokeNewstype.isShowing()) {
            popBrokeNewstype.dismiss();
            return;
        }

        // Types already loaded are reused; the network is asked only while the list is still
        // empty.
        if (!ListUtil.isEmpty(brokeNewsTypeList)) {
            openBrokeNewsType(view);
            return;
        }

        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }

        showLoading();
        if (brokeNewsTypeEntity == null) {
            brokeNewsTypeEntity = new BrokeNewsTypeEntity();
        }
        // The response is unwrapped by NetWork.flatResponse; on success the titles are appended to
        // the parallel string list and the popup opens.
        NetWork.getApi().brokeNewsType(brokeNewsTypeEntity.getParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<BrokeNewsTypes>, Observable<BrokeNewsTypes>>() {
                    @Override
                    public Observable<BrokeNewsTypes> call(HttpResult<BrokeNewsTypes> brokeNewsTypesHttpResult) {
                        return NetWork.flatResponse(brokeNewsTypesHttpResult);
                    }
                })
                .subscribe(new Action1<BrokeNewsTypes>() {
                    @Override
                    public void call(BrokeNewsTypes brokeNewsTypes) {
                        hideLoading();
                        // An empty type list hides the loading view and opens nothing, and the
                        // next tap fetches again.
                        if (!ListUtil.isEmpty(brokeNewsTypes.getType())) {
                            brokeNewsTypeList.addAll(brokeNewsTypes.getType());
                            for (BrokeNewsTypes.BrokeNewsType brokeNewsType : brokeNewsTypeList) {
                                brokeNewsTypeStr.add(brokeNewsType.getTitle());
                            }
                            openBrokeNewsType(view);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the loading view is hidden; the lists stay empty so a
                        // later tap retries.
                        Debug.d(TAG, throwable.getMessage());
                        hideLoading();
                    }
                });
    }

    private void openBrokeNewsType(View view) {

        // First opening inflates the popup and wires the wheel; later openings only show it again.
        if (popBrokeNewstype == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.pop_brokenews_type, null);
            FontsManager.changeFonts(contentView);
            popBrokeNewstype = new MyPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popBrokeNewstype.setAnimationStyle(R.style.NewContentAnim);
            popBrokeNewstype.setBackgroundDrawable(new BitmapDrawable());
            popBrokeNewstype.setFocusable(true);
            popBrokeNewstype.setTouchable(true);
            popBrokeNewstype.setOutsideTouchable(true);
            wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
            textComplete = (TextView) contentView.findViewById(R.id.text_complete);
            textComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button state depends on whether the untrimmed text is empty, because a
                    // type is being chosen right now.
                    if (TextUtils.isEmpty(editInput.getText().toString())) {
                        setCanUpload(false);
                    } else {
                        setCanUpload(true);
                    }
                    // The wheel position indexes both parallel lists; commitBrokeNews later reads
                    // the info type from brokeNewsTypeList at this index.
                    brokeNewsTypeSelectIndex = wheelView.getSelected();
                    textBrokeNewsType.setTextColor(Color.BLACK);
                    textBrokeNewsType.setText(brokeNewsTypeStr.get(brokeNewsTypeSelectIndex));
                    popBrokeNewstype.dismiss();
                }
            });
            // The wheel gets its data only when the popup is built, so the list must already be
            // filled before the first opening.
            wheelView.setData(brokeNewsTypeStr);
            wheelView.setDefault(0);
        }
        popBrokeNewstype.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置爆料图片
     * @param view
     */
    @OnClick(R.id.ll_select_image_or_video)
    public void openSelectImage(View view) {
        hideSoftKeyboard(editInput);
        // 打开照片
        if (popSelectImage == null) {
            View contentView = this.getLayoutInflater().inflate(R.layout.pop_select_image, null);
            FontsManager.changeFonts(contentView);
            popSelectImage = new MyPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popSelectImage.setAnimationStyle(R.style.NewContentAnim);
            popSelectImage.setBackgroundDrawable(new BitmapDrawable());
            popSelectImage.setFocusable(true);
            popSelectImage.setTouchable(true);
            popSelectImage.setOutsideTouchable(true);
            textTakePicture = (TextView) contentView.findViewById(R.id.text_take_photo);
            textLocalPhotos = (TextView) contentView.findViewById(R.id.text_album);
            textCancel = (TextView) contentView.findViewById(R.id.text_cancel);

            textTakePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nine is the limit checked before a capture; the toast formats it into the
                    // max_image_size message.
                    if (imageSelect.size() >= 9) {
                        ToastUtil.Infotoast(AddBrokeNewsActivity.this, String.format(getResources().getString(R.string.max_image_size), 9));
                        return;
                    }

                    // The camera writes into a new file at takeUri; the result is handled under
                    // SELECT_PUSH_IMAGE_TAKE_PICTURE.
                    File file = ImageUtil.createImageFile();
                    takeUri = Uri.fromFile(file);
                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, takeUri);
                    startActivityForResult(i, SELECT_PUSH_IMAGE_TAKE_PICTURE);
                    // Reset so the coming capture can pass the guard in processTakePhoto.
                    isSaveTakePhoto = false;

                    popSelectImage.dismiss();
                }
            });
            textLocalPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selector receives the current list; its answer returns with result code
                    // SELECT_PUSH_IMAGE_LOCAL_PHOTOS and replaces imageSelect.
                    PictureSelectActivity.launch(AddBrokeNewsActivity.this, imageSelect);
                    popSelectImage.dismiss();
                }
            });
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSelectImage.dismiss();
                }
            });
        }
        popSelectImage.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 取消视频
     * @param view
     */
    @OnClick({R.id.img_cancel_push_video, R.id.text_cancel_push_video})
    public void pushVideoOnClick(View view) {

        // When the text label reads retry, the upload is retried; otherwise control falls through
        // to the clear-attachment dialog shared with the cancel icon.
        switch (view.getId()) {
            case R.id.text_cancel_push_video: {
                if (getResources().getString(R.string.retry_only).equals(textCancelPushVideo.getText().toString())) {
                    // exec retry video upload
                    pushVideo();
                    break;
                }
            }
            case R.id.img_cancel_push_video: {
                if (cancelPushVideoDialog == null) {
                    // The dialog is created on the first tap and shown again later; confirming
                    // stops any upload and returns the form to the normal mode.
                    cancelPushVideoDialog = PromptDialog.show(this, getString(R.string.clear_annex), null);
                    cancelPushVideoDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPushVideo();
                            changeSelectImgOrVideo(SELECT_IMAGE_OR_VIDEO_NORMAL);
                            cancelPushVideoDialog.dismiss();
                        }
                    });
                    cancelPushVideoDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPushVideoDialog.dismiss();
                        }
                    });
                } else {
                    cancelPushVideoDialog.show();
                }
            }
        }
    }

    /**
     * 取消图片
     * @param view
     */
    @OnClick(R.id.text_push_image_cancel)
    public void pushImageOnClick(View view) {
        // Confirming clears every selected image, refreshes the grid and returns the form to the
        // normal mode.
        switch (view.getId()) {
            case R.id.text_push_image_cancel:
                if (cancelPushImageDialog == null) {
                    cancelPushImageDialog = PromptDialog.show(this, getString(R.string.clear_all_annex), null);
                    cancelPushImageDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageSelect.clear();
                            addBrokeNewsSelectImageAdapter.notifyDataSetChanged();
                            changeSelectImgOrVideo(SELECT_IMAGE_OR_VIDEO_NORMAL);
                            cancelPushImageDialog.dismiss();
                        }
                    });
                    cancelPushImageDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelPushImageDialog.dismiss();
                        }
                    });
                } else {
                    cancelPushImageDialog.show();
                }
                break;
        }
    }

    /**
     * With no connection, a toast is shown and nothing starts. On Wi-Fi the upload starts at once;
     * otherwise the user must confirm first, and the dialog is built once and reused.
     */
    private void pushVideo() {
        // 判断网络是否可用
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
            return;
        }

        // 判断是否是wifi
        if (NetWorkUtil.isWifi(this)) {
            uploadVideo();
        } else {
            if (uploadVideoPrompt == null) {
                uploadVideoPrompt = PromptDialog.show(this, getString(R.string.upload_video_not_wifi_title),
                        getString(R.string.upload_video_not_wifi_content),
                        getString(R.string.upload_video_not_wifi_continue));
                uploadVideoPrompt.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadVideo();
                        uploadVideoPrompt.dismiss();
                    }
                });
                uploadVideoPrompt.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadVideoPrompt.dismiss();
                    }
                });
            } else {
                uploadVideoPrompt.show();
            }
        }
    }

    /**
     * Control runs through getToken, then getVideoStart with the token, then PostVideoTask
     * starting from the offset the start call returns.
     */
    private void uploadVideo() {
        if (videoUpload == null) return;

        // While uploading, the cancel icon is hidden and the text label reads cancel, so a tap on
        // it opens the clear dialog and does not retry.
        imgCancelPushVideo.setVisibility(View.GONE);
        textCancelPushVideo.setText(getResources().getString(R.string.cancel));
        final File videoFile = new File(videoUpload.getPath());

        // The upload is marked as running before any request, so commitBrokeNews refuses to submit
        // until the upload ends: onPostExecute, a refused token or start, an error or a cancel
        // clears the flag.
        isUploadVideo = true;

        videoUploadSubscription = NetWork.getVideoPushApi()
                .getToken(videoFile.getName(), String.valueOf(videoFile.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<VideoUploadResult, Boolean>() {
                    @Override
                    public Boolean call(VideoUploadResult result) {
                        // A refused token clears the upload flag, and the filter ends the chain
                        // with no error callback and no toast.
                        isUploadVideo = result.isSuccess();
                        return result.isSuccess();
                    }
                })
                .flatMap(new Func1<VideoUploadResult, Observable<VideoUploadResult>>() {
                    @Override
                    public Observable<VideoUploadResult> call(VideoUploadResult result) {
                        // Stored in the field for PostVideoTask before the start request is made.
                        videoUploadToken = result.getToken();
                        return NetWork.getVideoPushApi().getVideoStart(videoFile.getName(), String.valueOf(videoFile.length()), result.getToken());
                    }
                })
                .filter(new Func1<VideoUploadResult, Boolean>() {
                    @Override
                    public Boolean call(VideoUploadResult result) {
                        // A refused start is handled like a refused token: the flag drops and the
                        // chain stops quietly.
                        isUploadVideo = result.isSuccess();
                        return result.isSuccess();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<VideoUploadResult>() {
                    @Override
                    public void call(VideoUploadResult videoUploadResult) {
                        // The progress ring appears only after both requests succeed.
                        tcPushVideo.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Action1<VideoUploadResult>() {
                    @Override
                    public void call(VideoUploadResult result) {
                        // The start result supplies the offset PostVideoTask resumes from; the
                        // empty string argument is ignored by doInBackground.
                        postVideoTask = new PostVideoTask(result, videoUpload.getPath());
                        postVideoTask.execute("");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d(TAG, throwable.getMessage());
                        // Network or parsing errors clear the flag, so the user can commit without
                        // the video or retry.
                        isUploadVideo = false;
                        ToastUtil.Infotoast(AddBrokeNewsActivity.this
                                , getResources().getString(R.string.push_video_failure));
                    }
                });
    }

    /**
     * Called from PostVideoTask before each slice and at the end.
     */
    private void setTaskProgress(int progress) {
        tcPushVideo.setProgress(progress);
    }

    /**
     * Stops whichever upload stage is active, drops the release name so a commit sends no video,
     * and leaves the label at retry.
     */
    private void cancelPushVideo() {
        if (videoUploadSubscription != null && !videoUploadSubscription.isUnsubscribed()) {
            videoUploadSubscription.unsubscribe();
        }
        if (postVideoTask != null) {
            postVideoTask.cancel(true);
            postVideoTask = null;
        }
        releaseName = null;
        isUploadVideo = false;
        tcPushVideo.setVisibility(View.GONE);
        tcPushVideo.setProgress(0);
        textCancelPushVideo.setText(getResources().getString(R.string.retry_only));
    }

    /**
     * 投稿
     */
    @OnClick(R.id.btn_commit)
    public void commitBrokeNews() {
        // Checks run in order: type chosen, trimmed text non-empty, no video upload running,
        // network connected; the first one that fails shows a toast and returns.
        String brokeNewsType = textBrokeNewsType.getText().toString();
        String inputVertify = editInput.getText().toString().trim();
        // The label text is compared with the prompt string as well as checking the index, so the
        // placeholder text never counts as a type.
        if (getResources().getString(R.string.addBrokeNewsActivity_select_type).equals(brokeNewsType)
                || TextUtils.isEmpty(brokeNewsType) || brokeNewsTypeSelectIndex == -1) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.addBrokeNewsActivity_select_type));
            return;
        }

        if (TextUtils.isEmpty(inputVertify)) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.addBrokeNewsActivity_fill_info_input_hint));
            return;
        }

        if (isUploadVideo) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.please_waiting_video_push));
            return;
        }

        // commit go go go
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        }

        // The loading dialog is built on the first commit and shown again on later ones.
        if (pushDialog == null) {
            pushDialog = LoadingDialog.show(this, getResources().getString(R.string.commiting));
        } else {
            pushDialog.show();
        }

        // Images are uploaded inside the emitter on an io thread, one after another, before the
        // commit request is built.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // With no images, null is emitted and passed on as the images parameter.
                if (ListUtil.isEmpty(imageSelect)) {
                    subscriber.onNext(null);
                } else {
                    String images = "";
                    Map<String, String> resp;
                    for (int i = 0; i < imageSelect.size(); i++) {
                        // Each call runs synchronously; a response whose ResponseCode is not 200
                        // is left out of the result.
                        resp = NetWork.sendImage(imageSelect.get(i));
                        if (resp.get("ResponseCode").equals("200")) {
                            images += resp.get("ResponseContent") + ",";
                        }
                    }
                    // Example: three images where the second fails give "a,c,", with a trailing
                    // comma after each kept value.
                    subscriber.onNext(images);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<HttpResult<Object>>>() {
                    @Override
                    public Observable<HttpResult<Object>> call(String images) {

                        if (commitBrokeNewsEntity == null) {
                            commitBrokeNewsEntity = new CommitBrokeNewsEntity();
                        }

                        // The info type is looked up by the wheel index in brokeNewsTypeList; the
                        // text is re-read and trimmed here.
                        return NetWork.getApi().commitBrokeNews(commitBrokeNewsEntity.getParam(activityId, releaseName, images,
                                brokeNewsTypeList.get(brokeNewsTypeSelectIndex).getInfotype(),
                                editInput.getText().toString().trim(),
                                SpUtil.getInstance().getPhone(),
                                String.valueOf(getLocalUserId()) ));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(HttpResult<Object> objectHttpResult) {
                        // flatResponse decides success; an error from any step reaches the failure
                        // callback, which closes the dialog and shows a toast.
                        return NetWork.flatResponse(objectHttpResult);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // After success the form resets: images cleared, video cancelled, type
                        // index back to -1, text emptied, type label and colour restored and the
                        // normal mode shown.
                        imageSelect.clear();
                        // 清空视频
                        cancelPushVideo();
                        brokeNewsTypeSelectIndex = -1;
                        editInput.setText("");
                        textBrokeNewsType.setText(getResources().getString(R.string.addBrokeNewsActivity_select_push_type));
                        textBrokeNewsType.setTextColor(SELECT_BROKE_NEWS_TYPE_COLOR);
                        changeSelectImgOrVideo(SELECT_IMAGE_OR_VIDEO_NORMAL);
                        pushDialog.dismiss();
                        ToastUtil.Infotoast(AddBrokeNewsActivity.this, getResources().getString(R.string.commit_broke_news_success));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Nothing is reset on failure, so the user can commit the same content
                        // again.
                        pushDialog.dismiss();
                        ToastUtil.Infotoast(AddBrokeNewsActivity.this, getResources().getString(R.string.commit_broke_news_failure));
                    }
                });
    }

    /**
     * 改变选择类型,0标识正常，1 标识图片，2标识视频
     *
     * @param image_or_video
     */
    private void changeSelectImgOrVideo(int image_or_video) {
        // Normal mode shows the chooser row and hides the grid and the video panel; video mode
        // resets the progress ring and shows the video panel; every other value shows the image
        // grid.
        if (image_or_video == SELECT_IMAGE_OR_VIDEO_NORMAL) {
            // select normal
            llPush.setBackgroundColor(Color.TRANSPARENT);
            viewLine.setVisibility(View.GONE);
            textPushImgOrVideo.setText(getResources().getString(R.string.addBrokeNewsActivity_select_type));
            llSelectImgOrVideo.setVisibility(View.VISIBLE);
            rlPushVideo.setVisibility(View.GONE);
            gridPushImage.setVisibility(View.GONE);
            textCancelPushImage.setVisibility(View.GONE);
        } else if (image_or_video == SELECT_VIDEO) {
            // select video
            llPush.setBackgroundColor(Color.WHITE);
            viewLine.setVisibility(View.VISIBLE);
            textPushImgOrVideo.setText(getResources().getString(R.string.addBrokeNewsActivity_select_push_type_video));
            imgCancelPushVideo.setVisibility(View.GONE);
            tcPushVideo.setProgress(0);
            tcPushVideo.setVisibility(View.GONE);
            textCancelPushVideo.setText(getResources().getString(R.string.cancel));

            llSelectImgOrVideo.setVisibility(View.GONE);
            rlPushVideo.setVisibility(View.VISIBLE);
            gridPushImage.setVisibility(View.GONE);
            textCancelPushImage.setVisibility(View.GONE);

        } else {
            // select image
            llPush.setBackgroundColor(Color.WHITE);
            // Image mode shows the grid and its clear-all link and hides the chooser row and the
            // video panel.
            viewLine.setVisibility(View.VISIBLE);
            textPushImgOrVideo.setText(getResources().getString(R.string.addBrokeNewsActivity_select_push_type_image));
            llSelectImgOrVideo.setVisibility(View.GONE);
            rlPushVideo.setVisibility(View.GONE);
            gridPushImage.setVisibility(View.VISIBLE);
            textCancelPushImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result means the picker was dismissed and nothing changes; the result code is not
        // checked for this request.
        if (requestCode == SELECT_PUSH_VIDEO) {
            if (data != null) {
                Uri uri = data.getData();
                VideoUpload resultUpload = new VideoUpload();
                // Content uris are resolved through the media store to get id, MIME type, title
                // and file path.
                if (uri.getScheme().equals("content")) {

                    String[] filePathColum = {MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColum, null,
                            null, null);
                    if (cursor.moveToFirst()) {
                        resultUpload.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                        resultUpload.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                        resultUpload.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
                        // Each space in the path is replaced by a backslash and a space, for
                        // example "/a b.mp4" becomes "/a\ b.mp4".
                        resultUpload.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)).replaceAll(" ", "\\ "));
                        if (!FileUtil.isVideo(resultUpload.getPath())) {
                            // 不是视频
                            ToastUtil.Infotoast(this, getResources().getString(R.string.select_video_null));
                            cursor.close();
                            return;
                        }

                        // Video mode is shown only after the path passes FileUtil.isVideo; on an
                        // empty cursor it is not shown and the null-path check below returns.
                        changeSelectImgOrVideo(SELECT_VIDEO);
                    }
                    cursor.close();
                    if (resultUpload.getPath() == null) {
                        ToastUtil.Infotoast(this, getResources().getString(R.string.select_video_null));
                        return;
                    }
                } else if (uri.getScheme().equals("file")) {
                    // File uris must point to an existing file that FileUtil.isVideo accepts; the
                    // name and path come straight from the file.
                    File file = new File(uri.getPath());
                    if (!file.exists() || !FileUtil.isVideo(file.getPath())) {
                        // 不是视频
                        ToastUtil.Infotoast(this, getResources().getString(R.string.select_video_null));
                        return;
                    }

                    resultUpload.setName(file.getName());
                    resultUpload.setPath(file.getPath());

                    changeSelectImgOrVideo(SELECT_VIDEO);
                }
                // The thumbnail is read from the stored path before the upload starts.
                imgPushVideo.setImageBitmap(FileUtil.getVideoThumbnail(resultUpload.getPath()));

                textCancelPushVideo.setVisibility(View.VISIBLE);
                textCancelPushVideo.setText(getString(R.string.cancel));

                // Stored before pushVideo, because uploadVideo reads it.
                videoUpload = resultUpload;
                // Off Wi-Fi the retry label and the cancel icon show first, so dismissing the
                // confirm dialog still leaves a way to start the upload; both branches then call
                // pushVideo.
                if (!NetWorkUtil.isWifi(AddBrokeNewsActivity.this)) {
                    textCancelPushVideo.setText(getResources().getString(R.string.retry_only));
                    imgCancelPushVideo.setVisibility(View.VISIBLE);
                    pushVideo();
                } else {
                    pushVideo();
                }
            }
        } else if (requestCode == SELECT_PUSH_IMAGE_TAKE_PICTURE) {
            // The photo is processed only for RESULT_OK with a non-empty capture path.
            if (resultCode == RESULT_OK && !(takeUri == null || TextUtils.isEmpty(takeUri.getPath()))) {
                processTakePhoto();
            }
        } else if (resultCode == SELECT_PUSH_IMAGE_LOCAL_PHOTOS) {
            // The selector's list replaces imageSelect; an empty list switches the form back to
            // the normal mode.
            changeSelectImgOrVideo(SELECT_IMAGE);
            List<String> result = (List<String>) data.getSerializableExtra("key_image_select");
            imageSelect.clear();
            imageSelect.addAll(result);
            addBrokeNewsSelectImageAdapter.notifyDataSetChanged();

            if (ListUtil.isEmpty(result)) {
                changeSelectImgOrVideo(SELECT_IMAGE_OR_VIDEO_NORMAL);
            }
        }
    }

    /**
     * A photo with no rotation is added by its path at once. Otherwise it is decoded, rotated by
     * the stored degree, saved as a new image, and that path becomes takeUri and is added.
     */
    private void processTakePhoto() {
        // 避免重复处理同一张照片
        if (isSaveTakePhoto) return;
        isSaveTakePhoto = true;

        changeSelectImgOrVideo(SELECT_IMAGE);
        final String path = takeUri.getPath();
        photoDegreee = ImageUtil.getBitmapDegree(path);
        // A degree of 0 skips the decode and save, so the camera's file is used as it is.
        if (photoDegreee == 0) {
            refreshImages(path);
        } else {
            Observable.just(path)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String path) {
                            Bitmap b;
                            try {
                                // A decode failure yields null, and the filter below then ends the
                                // chain with no toast.
                                b = ImageUtil.getBitmapFormUri(AddBrokeNewsActivity.this, takeUri);
                            } catch (Exception e) {
                                b = null;
                                e.printStackTrace();
                            }
                            return b;
                        }
                    })
                    .filter(new Func1<Bitmap, Boolean>() {
                        @Override
                        public Boolean call(Bitmap bitmap) {
                            return bitmap != null;
                        }
                    })
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            // Runs on an io thread and reads the photoDegreee field set above.
                            return ImageUtil.rotateBitmapByDegree(bitmap, photoDegreee);
                        }
                    })
                    .flatMap(new Func1<Bitmap, Observable<String>>() {
                        @Override
                        public Observable<String> call(Bitmap bitmap) {
                            // The save emits the new file's path, which becomes the list entry.
                            return ImageUtil.observableSaveImageToExternal(AddBrokeNewsActivity.this, bitmap);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // takeUri now points to the rotated copy, so a later save of state
                            // keeps that path.
                            takeUri = Uri.parse(s);
                            refreshImages(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the save step show a toast; the photo is not added.
                            ToastUtil.Infotoast(AddBrokeNewsActivity.this, getResources().getString(R.string.save_image_error));
                        }
                    });
        }
    }

    /**
     * Adds the path to the shared list, then asks the media scanner to index the file so it shows
     * in galleries.
     */
    private void refreshImages(String path) {
        imageSelect.add(path);
        addBrokeNewsSelectImageAdapter.notifyDataSetChanged();

        File file = new File(path);
        // From API 19 a single-file scan broadcast is sent; older versions get a media-mounted
        // broadcast for the file uri.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + file.getAbsoluteFile()));
            sendBroadcast(intent);
        }
    }

    /**
     * 设置发送按钮是否可用
     */
    private void setCanUpload(boolean canUpload) {
        // Only the button background changes, blue-style for enabled and grey for disabled; clicks
        // still reach commitBrokeNews.
        this.isCanUpload = canUpload;
        if (canUpload) {
            btnCommit.setBackgroundResource(R.drawable.bg_button);
        } else {
            btnCommit.setBackgroundResource(R.drawable.bg_button_grey);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running upload and removes the layout listener added in bindEvent.
        super.onDestroy();
        cancelPushVideo();
        rlRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    // 上传视频
    private class PostVideoTask extends AsyncTask<String, Void, Map<String, String>> {

        /**
         * The start result whose success flag and offset drive the slicing, and the local path of
         * the video.
         */
        private VideoUploadResult uploadResultValidate;
        private String videoPath;

        public PostVideoTask(VideoUploadResult uploadResultValidate, String videoPath) {
            this.uploadResultValidate = uploadResultValidate;
            this.videoPath = videoPath;
        }

        @Override
        protected Map<String, String> doInBackground(String... urls) {
            // The map always holds one KEY_POST_VIDEO_RESULT entry, which onPostExecute reads to
            // choose its branch.
            Map<String, String> flag = new HashMap<>();

            final File videoFile = new File(videoPath);
            // Losing the connection before or between slices ends the task with the not-network
            // value.
            if (!NetWorkUtil.isConnected()) {
                flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_NOT_NETWORDK);
                return flag;
            }

            // A start result that is not successful gives the error value without sending
            // anything.
            if (uploadResultValidate.isSuccess()) {

                long tempStart = uploadResultValidate.getStart();

                // Slices remaining after the server offset. Example: a 1,200,000-byte file with
                // start 0 gives ceil(1200000 / 524288) = 3; with start 524288 it gives ceil(675712
                // / 524288) = 2.
                int contentLength = (int) Math.ceil((videoFile.length() - tempStart) / (double) (SLICE_MAX_LENGTH));

                VideoUploadResult result = null;
                // If the offset already equals the file length, the loop does not run, result
                // stays null and the error value is returned below.
                for (int i = 1; i <= contentLength; i++) {

                    // cancel(true) from cancelPushVideo is checked before each slice, so the slice
                    // in flight completes first.
                    if (isCancelled()) {
                        flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_CANCEL);
                        return flag;
                    }

                    if (!NetWorkUtil.isConnected()) {
                        flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_NOT_NETWORDK);
                        return flag;
                    }

                    // Slice i covers start + (i-1)*512 KB to start + i*512 KB, capped at the file
                    // length. Example with start 0 and 1,200,000 bytes: 0-524288, 524288-1048576,
                    // 1048576-1200000.
                    long tempEnd = tempStart + SLICE_MAX_LENGTH * i;
                    if (tempEnd > videoFile.length()) {
                        tempEnd = videoFile.length();
                    }
                    // The last slice is always stretched to the end of the file.
                    if (i == contentLength) {
                        tempEnd = videoFile.length();
                    }

                    // Progress is the end offset as a percentage of the file, rounded down: 43, 87
                    // and then 100 in the example above.
                    setTaskProgress((int) Math.floor((double) tempEnd / videoFile.length() * 100));
                    // Each slice is posted synchronously with the token kept from uploadVideo; the
                    // first unsuccessful reply stops the loop with the error value.
                    result = NetWork.
                                postVideo(videoFile, videoUploadToken, tempStart + (i - 1) * SLICE_MAX_LENGTH, tempEnd);

                    if (!result.isSuccess()) {
                        flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_ERROR);
                        return flag;
                    }
                }

                if (result == null) {
                    flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_ERROR);
                    return flag;
                }
                setTaskProgress(100);
                // The release name comes from the reply to the last slice and is what
                // commitBrokeNews later sends.
                releaseName = result.getReleaseName();
                flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_SUCCESS);
                return flag;
            } else {
                flag.put(KEY_POST_VIDEO_RESULT, KEY_POST_VIDEO_ERROR);
                return flag;
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> map) {
            super.onPostExecute(map);
            // The flag is cleared on every outcome, so commit is allowed again whether the upload
            // worked or not.
            isUploadVideo = false;
            if (KEY_POST_VIDEO_SUCCESS.equals(map.get(KEY_POST_VIDEO_RESULT))) {
                // success
                ToastUtil.Infotoast(AddBrokeNewsActivity.this
                            , getResources().getString(R.string.push_video_success));
                // After success, the progress ring and the text label disappear after 500 ms and
                // only the cancel icon remains for clearing the video.
                tcPushVideo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tcPushVideo.setVisibility(View.GONE);
                        textCancelPushVideo.setVisibility(View.GONE);
                        imgCancelPushVideo.setVisibility(View.VISIBLE);
                    }
                }, 500);
            } else if (KEY_POST_VIDEO_ERROR.equals(map.get(KEY_POST_VIDEO_RESULT))) {
                // error
                textCancelPushVideo.setText(getResources().getString(R.string.retry_only));
                // On a failed slice or start, the retry label and the cancel icon are shown so the
                // user can retry or drop the video.
                imgCancelPushVideo.setVisibility(View.VISIBLE);
                ToastUtil.Infotoast(AddBrokeNewsActivity.this
                        , getResources().getString(R.string.push_video_failure));
            } else if (KEY_POST_VIDEO_NOWIFI.equals(map.get(KEY_POST_VIDEO_RESULT))) {
                ToastUtil.Infotoast(AddBrokeNewsActivity.this
                        , getResources().getString(R.string.push_video_not_wifi));
                textCancelPushVideo.setText(getResources().getString(R.string.retry_only));
                imgCancelPushVideo.setVisibility(View.VISIBLE);
            } else if (KEY_POST_VIDEO_NOT_NETWORDK.equals(map.get(KEY_POST_VIDEO_RESULT))) {
                // A lost connection also leaves the retry label, so the upload can be started
                // again from the start offset.
                ToastUtil.Infotoast(AddBrokeNewsActivity.this, getString(R.string.not_network));
                textCancelPushVideo.setText(getResources().getString(R.string.retry_only));
                imgCancelPushVideo.setVisibility(View.VISIBLE);
            } else if (KEY_POST_VIDEO_CANCEL.equals(map.get(KEY_POST_VIDEO_CANCEL))) {
                cancelPushVideo();
            }
        }
    }
}
