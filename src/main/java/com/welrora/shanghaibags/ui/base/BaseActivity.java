/*
 * Sets up the shared behaviour of the app's activities. onCreate inflates the subclass layout,
 * binds views and applies fonts, then calls initData before bindEvent, while onResume and onPause
 * report page start and end to MobclickAgent. A global-layout listener on the content view works
 * out whether the soft keyboard is visible and calls the overridable showKeyboard and hideKeyboard
 * hooks. A share popup, built once and reused, dims the window while open and passes
 * getSharedObject together with the latest dataId and type to UmShareUtil. Other helpers cover a
 * loading dialog, optional swipe-to-close, Wi-Fi loss toasts, a login check and routing to detail
 * screens.
 */
package com.welrora.shanghaibags.ui.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.ui.activity.AlbumActivity;
import com.welrora.shanghaibags.ui.activity.LoginActivity;
import com.welrora.shanghaibags.ui.activity.NewsContentActivity;
import com.welrora.shanghaibags.ui.activity.OutLinkActivity;
import com.welrora.shanghaibags.ui.activity.StudioDetailsActivityB;
import com.welrora.shanghaibags.ui.dialog.LoadingDialog;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;
import com.welrora.shanghaibags.util.UmShareUtil;

/**
 * Subclasses supply the layout id, page name, data setup and event binding. The activity registers
 * itself as a global layout listener in onCreate and removes itself in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Pixel sizes from ScreenUtil, filled in onCreate; they read 0 before onCreate runs.
     */
    public int screenWidth;
    public int screenHeight;
    private View activityContentView;
    private LoadingDialog loadingDialog;
    /**
     * Values passed to setWindow; any value other than OPEN_POP restores full opacity.
     */
    protected final int OPEN_POP = 0;
    protected final int HIDE_POP = 1;
    /**
     * Platform codes passed as strings to UmShareUtil along with the matching SHARE_MEDIA, one for
     * each share button.
     */
    private final String SHARE_PLATFORM_QQ = "1";
    private final String SHARE_PLATFORM_SINA = "2";
    private final String SHARE_PLATFORM_QZONE = "3";
    private final String SHARE_PLATFORM_WECHAT = "4";
    private final String SHARE_PLATFORM_WECHAT_CIRCLE = "5";
    /**
     * Type values that linkIntent matches; it checks 100 inline.
     */
    private final int TYPE_OUT_LINK = 1;
    private final int TYPE_NEWS_CONTENT_IMG = 3;
    private final int TYPE_NEWS_CONTENT_VIDEO = 4;

    /**
     * openShare overwrites shareDataId and shareType, and the click listeners read them when
     * tapped, so a tap always uses the values from the most recent call.
     */
    private MyPopWindow popShare;
    private String shareDataId;
    private String shareType;
    /**
     * Set by each platform button before sharing and kept afterwards; the copy-link button leaves
     * it unchanged.
     */
    protected SHARE_MEDIA sharePlatform;

    private LinearLayout llWechat, llWechatCircle, llQQ, llQzone, llSina, llLink;

    protected abstract int bindLayout();

    protected abstract void initData();

    protected abstract String getPageName();

    protected abstract void bindEvent();

    /**
     * Returns null by default; subclasses override it to supply the content to share. With null,
     * the copy-link button copies nothing, and the platform buttons pass null on to UmShareUtil.
     */
    protected SharedObject getSharedObject() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the content view is looked up and before ButterKnife.bind,
        // since both read the inflated hierarchy; initData runs before bindEvent so event handlers
        // can rely on prepared data.
        setContentView(bindLayout());
        // On API 26 and later, excludes the window and all its descendants from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // The content frame gets a global layout callback on every relayout, including when the
        // keyboard resizes the window.
        activityContentView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        screenWidth = ScreenUtil.width(this).px;
        screenHeight = ScreenUtil.height(this).px;
        ButterKnife.bind(this);
        FontsManager.changeFonts(this);
        // Lets the analytics library record uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
        initData();
        bindEvent();
    }

    // 向右滑动关闭页面
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e2.getX() - e1.getX() > 200
                    && Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX())) {
                finish();
                return true;
            }
            return false;
        }
    });

    private boolean openFlingClose = false;

    /**
     * The detector only sees events while openFlingClose is true, and its result is ignored. Every
     * event still goes to super, so child views keep getting touches.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (openFlingClose) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 为true时通过可见区域判断键盘是否显示，否则通过根布局与内容布局的高度差判断
     */
    private boolean isUserKeyShowMethod = true;

    @Override
    public void onGlobalLayout() {
        if (activityContentView == null) {
            return;
        }
        int heightDiff = activityContentView.getRootView().getHeight() - activityContentView.getHeight();
        boolean isShown = keyboardShown(activityContentView);
        if (isUserKeyShowMethod ? isShown : heightDiff > 300) {
            showKeyboard();
        } else if (!isShown) {
            activityContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                }
            }, 50);
        }
    }

    /**
     * Empty hooks that can be called repeatedly while the keyboard state is unchanged, so
     * overrides should handle repeats.
     */
    protected void showKeyboard() {
    }

    protected void hideKeyboard() {
    }

    /**
     * Compares the view's bottom with the bottom of the visible window frame and treats a gap
     * above 100 dp as a shown keyboard. At density 3 the threshold is 300 px, so bottom 1920 with
     * frame bottom 1100 gives 820 and returns true. A negative gap switches this activity to the
     * height-difference method for good.
     */
    private boolean keyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        if (heightDiff < 0) {
            isUserKeyShowMethod = false;
        }
        return heightDiff > softKeyboardHeight * dm.density;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is named by class name rather than getPageName; onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // The transition is set after super.finish. It applies whenever swipe-close is enabled, so
        // a finish from code also gets these animations.
        super.finish();
        if (openFlingClose) {
            overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
        }
    }

    public void setOpenFlingClose(boolean openFlingClose) {
        this.openFlingClose = openFlingClose;
    }

    /**
     * Starts false, so the first call while on mobile data shows no toast.
     */
    private boolean isWifi = false;

    /**
     * Shows a toast only on the change from Wi-Fi to mobile or to no connection. For example,
     * Wi-Fi then mobile gives one toast and clears isWifi, so later mobile calls stay silent until
     * Wi-Fi is seen again.
     */
    public void netChanged() {
        if (NetWorkUtil.isConnected()) {
            if (NetWorkUtil.isWifi(this)) {
                isWifi = true;
            } else if (isWifi) {
                ToastUtil.Infotoast(this, getResources().getString(R.string.not_wifi));
                isWifi = false;
            }
        } else {
            if (isWifi) {
                ToastUtil.Infotoast(this, getResources().getString(R.string.not_wifi));
                isWifi = false;
            }
        }
    }

    protected void showLoading() {
        showLoading(null);
    }

    /**
     * The first call creates the dialog with content; later calls show the same dialog again and
     * do not use content.
     */
    protected void showLoading(String content) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this, content);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden, which is why onDestroy can call it
     * unconditionally.
     */
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void hideSoftKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 2);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否已经登录
     */
    protected static boolean isLogin(Context context) {
        // Counts as logged in only when the stored user id is not -1 and both username and phone
        // are non-empty. Otherwise it starts LoginActivity from the given context before returning
        // false, so callers only need to stop on false.
        boolean isLogin = SpUtil.getInstance().getUserId() != -1 && !TextUtils.isEmpty(SpUtil.getInstance().getUserName()) && !TextUtils.isEmpty(SpUtil.getInstance().getPhone());
        if (!isLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return isLogin;
    }

    /**
     * Returns -1 when no user is stored, matching the check in isLogin.
     */
    protected int getLocalUserId() {
        return SpUtil.getInstance().getUserId();
    }

    public void openShare(View v) {
        // Passes null for both dataId and type.
        openShare(v, null, null);
    }

    public void openShare(View v, final String dataId, final String type) {
        // The popup and its listeners are built on the first call only; each call sets the
        // dataId and type they report.
        shareDataId = dataId;
        shareType = type;
        if (popShare == null) {
            // Inflated without a parent, so fonts are applied here; the popup is not part of the
            // activity's view tree that onCreate styled.
            View view = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
            FontsManager.changeFonts(view);
            // Full width, 150 dp high, and focusable.
            popShare = new MyPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(this, 150), true);
            popShare.setAnimationStyle(R.style.NewContentAnim);
            // A background drawable plus outside-touchable lets a touch outside the popup dismiss
            // it.
            popShare.setBackgroundDrawable(new BitmapDrawable());
            popShare.setFocusable(true);
            popShare.setTouchable(true);
            popShare.setOutsideTouchable(true);

            llWechat = view.findViewById(R.id.ll_share_wechat);
            llWechatCircle = view.findViewById(R.id.ll_share_wechat_circle);
            llQQ = view.findViewById(R.id.ll_share_qq);
            llQzone = view.findViewById(R.id.ll_share_qzone);
            llSina = view.findViewById(R.id.ll_share_sina);
            llLink = view.findViewById(R.id.ll_share_link);

            // Each platform button repeats the same steps: record sharePlatform, build UmShareUtil
            // with the current shared object, shareDataId, its platform code and shareType, start
            // the share, then dismiss, which restores window opacity through MyPopWindow.
            llWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePlatform = SHARE_MEDIA.WEIXIN;
                    UmShareUtil umShareUtil = new UmShareUtil(BaseActivity.this, getSharedObject(), shareDataId, SHARE_PLATFORM_WECHAT, shareType);
                    umShareUtil.umShare(sharePlatform);
                    popShare.dismiss();
                }
            });
            llWechatCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    UmShareUtil umShareUtil = new UmShareUtil(BaseActivity.this, getSharedObject(), shareDataId, SHARE_PLATFORM_WECHAT_CIRCLE, shareType);
                    umShareUtil.umShare(sharePlatform);
                    popShare.dismiss();
                }
            });
            llQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePlatform = SHARE_MEDIA.QQ;
                    UmShareUtil umShareUtil = new UmShareUtil(BaseActivity.this, getSharedObject(), shareDataId, SHARE_PLATFORM_QQ, shareType);
                    umShareUtil.umShare(sharePlatform);
                    popShare.dismiss();
                }
            });
            llQzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePlatform = SHARE_MEDIA.QZONE;
                    UmShareUtil umShareUtil = new UmShareUtil(BaseActivity.this, getSharedObject(), shareDataId, SHARE_PLATFORM_QZONE, shareType);
                    umShareUtil.umShare(sharePlatform);
                    popShare.dismiss();
                }
            });
            llSina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharePlatform = SHARE_MEDIA.SINA;
                    UmShareUtil umShareUtil = new UmShareUtil(BaseActivity.this, getSharedObject(), shareDataId, SHARE_PLATFORM_SINA, shareType);
                    umShareUtil.umShare(sharePlatform);
                    popShare.dismiss();
                }
            });
            // Copies the shared object's link to the clipboard and shows a toast. With no shared
            // object it only closes the popup.
            llLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedObject sharedObject = getSharedObject();
                    if (sharedObject != null) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(getSharedObject().getLink());
                        ToastUtil.Infotoast(BaseActivity.this, getResources().getString(R.string.copy_link_success));
                    }
                    popShare.dismiss();
                }
            });
        }
        // Goes through MyPopWindow, which dims the window before showing.
        popShare.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置背景透明度
     */
    public void setWindow(int type) {
        // Changes window alpha through its layout attributes; the change takes effect only after
        // setAttributes writes them back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (type == OPEN_POP) {
            lp.alpha = 0.7f;
        } else {
            lp.alpha = 1f;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * An inner class so it can reach the activity's setWindow. Every show and dismiss passes
     * through these overrides, which keeps dimming and undimming paired.
     */
    public class MyPopWindow extends PopupWindow {
        public MyPopWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            setWindow(OPEN_POP);
            super.showAtLocation(parent, gravity, x, y);
        }

        @Override
        public void dismiss() {
            setWindow(HIDE_POP);
            super.dismiss();
        }
    }

    /**
     *
     * @param path 路径
     * @param type 外链-1
     * @param id 外链-link
     * @param sharedObject 文章详情-文章JSON
     */
    public void linkIntent(String path, int type, String id, SharedObject sharedObject, int newsType) {
        // Out links pass path, id and sharedObject to OutLinkActivity. Types 3 and 4 pass only id,
        // opening AlbumActivity when newsType is 2 and NewsContentActivity otherwise. Type 100
        // parses id as an integer, so a non-numeric id throws NumberFormatException. Any other
        // type does nothing.
        if (type == TYPE_OUT_LINK) {
            OutLinkActivity.launch(this, path, id, sharedObject);
        } else if (type == TYPE_NEWS_CONTENT_IMG || type == TYPE_NEWS_CONTENT_VIDEO) {
            if (newsType == 2) {
                AlbumActivity.launch(this, id);
            } else {
                NewsContentActivity.launch(this, id);
            }
        } else if (type == 100) { //工作室
            StudioDetailsActivityB.launch(this, Integer.valueOf(id));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the app's UMShareAPI so share callbacks from other apps reach
        // the share library.
        App.getUMShareAPI().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's share API, removes the layout listener so no keyboard checks
        // run after destroy, and dismisses any showing loading dialog.
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        umShareAPI.release();
        if (activityContentView != null) {
            activityContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        hideLoading();
    }
}
