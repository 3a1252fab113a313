/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments share one FrameLayout, a
 * left drawer menu, and the work done at startup. initData reads any push extras, loads the user's
 * name and avatar, shows the home tab through changeTab, checks for a newer version and may open
 * the pushed item. bindEvent wires the tab clicks, a one-time guide on the drawer's first opening
 * and four RxBus subscriptions, which onDestroy cancels. Tab state lives in nowSelect and
 * preSelect, whose values index the two bound view lists, the two drawable maps and fragmentTabMap
 * alike, so every tab switch sets both fields and then calls changeTab.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeAvatarEvent;
import com.welrora.shanghaibags.event.ChangeMarketUrlEvent;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.CheckVersion;
import com.welrora.shanghaibags.model.NavigationList;
import com.welrora.shanghaibags.model.SharedObject;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.CheckVersionEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.fragment.GovernmentFragment;
import com.welrora.shanghaibags.ui.fragment.MeFragment;
import com.welrora.shanghaibags.ui.fragment.MediaFragment;
import com.welrora.shanghaibags.ui.fragment.NewsListFragment;
import com.welrora.shanghaibags.ui.fragment.PudongFragment;
import com.welrora.shanghaibags.ui.fragment.ServiceFragment;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.CheckVersionUtil;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.ScreenUtil;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.List;

import org.litepal.tablemanager.Connector;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomRightPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * description:主页面
 *
 */

public class MainActivity extends BaseActivity {
    /**
     * Runtime class name, used as the log tag for version-check errors and bottom-bar logging.
     */
    private final String TAG = getClass().getName();
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_broke_news)
    LinearLayout llBrokeNews;
    @BindView(R.id.ll_market)
    LinearLayout llMarket;
    @BindView(R.id.rl_me)
    RelativeLayout rlMe;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottombar;
    @BindView(R.id.img_avator)
    RoundedImageView imgAvator;
    @BindView(R.id.text_avator)
    TextView textAvator;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_navigation_list)
    RelativeLayout rlNavigationList;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.text_unread_message)
    TextView textUnreadMsg;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * List order must match the tab constants below: index 0 is BROKE_NEWS, 1 NAVIGATION, 2 HOME,
     * 3 MARKET, 4 ME, because changeTab reads these lists with nowSelect and preSelect as indexes.
     */
    @BindViews({R.id.img_broke_news, R.id.img_navigation, R.id.img_home, R.id.img_market, R.id.img_me})
    List<ImageView> imgTabMap;
    /**
     * Same index order as imgTabMap, so one tab value picks the matching icon and label.
     */
    @BindViews({R.id.text_broke_news, R.id.text_navigation, R.id.text_home, R.id.text_market, R.id.text_me})
    List<TextView> textTabMap;

    /**
     * Content view of the window; this activity is added to it as a global layout listener in
     * initData and removed again in onDestroy.
     */
    private View activityRootView;
    private MeFragment meFragment;
    private MediaFragment mediaFragment;
    private GovernmentFragment governmentFragment;
    private PudongFragment pudongFragment;
    private ServiceFragment serviceFragment;
    /**
     * Fragments already added, keyed by tab value; a missing key tells changeTab to create and add
     * that tab's fragment instead of showing it.
     */
    private SparseArray<BaseFragment> fragmentTabMap;
    private Subscription loginEventSubscription;
    private Subscription closeDrawLayoutSubscription;
    private Subscription changeMarketUrlSub;
    private Subscription changeAvatarSubscription;
    private Subscription checkVersionSubscription;
    /**
     * Column types compared against NavigationBean.getColumnType() in navigationIntent.
     */
    private final int OPEN_HOME_COLUMN = 1;
    private final int OPEN_AUDIOVISUAL = 2;
    private final int OPEN_LIVE = 3;
    private final int OPEN_LIST = 4;
    private final int OPEN_VOTE = 5;
    private final int OPEN_ELECTRIC_BUSINESS = 6;
    private final int OPEN_NEWS = 7;
    private final int OPEN_HOT_SPOTS = 8;
    private final int HOME = 2;
    private final int NAVIGATION = 1;
    private final int BROKE_NEWS = 0;
    private final int MARKET = 3;
    private final int ME = 4;
    /**
     * Unselected icon for each tab value; changeTab applies it to the tab being left.
     */
    private final SparseIntArray drawableNormalMap = new SparseIntArray() {
        {
            put(BROKE_NEWS, R.drawable.government_normal);
            put(NAVIGATION, R.drawable.service_normal);
            put(HOME, R.drawable.home_normal);
            put(MARKET, R.drawable.media_normal);
            put(ME, R.drawable.mine_normal);
        }
    };
    /**
     * Selected icon for each tab value; changeTab applies it to the tab being entered.
     */
    private final SparseIntArray drawablePressedMap = new SparseIntArray() {
        {
            put(BROKE_NEWS, R.drawable.government_press);
            put(NAVIGATION, R.drawable.service_press);
            put(HOME, R.drawable.home_press);
            put(MARKET, R.drawable.media_press);
            put(ME, R.drawable.mine_press);
        }
    };
    /**
     * Starts at -100, a key that fragmentTabMap never holds, so the first changeTab finds nothing
     * to hide or grey out.
     */
    private int preSelect = -100;
    /**
     * Starts at HOME, so the first changeTab from initData creates the PudongFragment that
     * TabClickListener later calls setCurrentItem on.
     */
    private int nowSelect = HOME;
    //双击退出的计时
    private long exitTime = 0;
    /**
     * Set and read by other screens through setSharedObject and getSharedObject; this class only
     * stores it.
     */
    private SharedObject sharedObject;
    /**
     * Created on the main thread with the activity, so runnables posted from closeSideBar run on
     * the UI thread.
     */
    private Handler handler = new Handler();

    //推送信息
    private int type = 0;
    /**
     * Push item id from the "key_push_id" extra; null when the activity was started without one.
     */
    private String id;

    /**
     * Held in a field because the layout callback built in setShowGuide refers back to this
     * instance to add and show the highlight.
     */
    private HighLight sideHighLight;

    /**
     * Starts the activity with no push extras, so initData reads type 0 and opens no item.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 点击推送打开新闻或直播
     *
     * @param type 推送的类型 1、文章 2、直播 3、活动 4、福利 6、相册
     * @param id 文章或直播的ID
     */
    public static void launch(Context context, int type, String id) {
        // The extra keys written here are the ones initData reads back into type and id.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_push_id", id);
        intent.putExtra("key_push_type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        // This screen reports no page name to the base class.
        return null;
    }

    @Override
    protected int bindLayout() {
        // Must run before the layout is set because it changes window attributes; it returns the
        // layout id the base class inflates.
        setStatusBarTransparent(this);
        // setSystemUiVisibility replaces the whole flag value, so the flags left in effect are
        // those set by the following call.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_main;
    }

    /**
     * With dark true the status bar gets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons on a light
     * bar; with false it gets LAYOUT_STABLE instead. Both lay content out under the status bar.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * On API 21 and up this clears the translucent flag and has the window paint the system bar
     * background itself in a transparent colour; on API 19 and 20 it falls back to the
     * translucent-status flag.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //清除透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置系统UI显示标志，实现全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    // 官方5.0透明状态栏
    public static void setStatusBarTransparent(Activity context) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 21 and up only the navigation bar is made translucent; the status bar is set
            // to a transparent colour instead.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = context.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                final int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
                context.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                // API 19 and 20 have no setStatusBarColor, so both bars are made translucent
                // through the window flags.
                Window window = context.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentStatus;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected void hideKeyboard() {

    }

    @Override
    protected void initData() {
        // The extras are absent on a normal launch, giving type 0 and a null id, which the check
        // below skips.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("key_push_type", 0);
            id = getIntent().getStringExtra("key_push_id");
        }
        // LitePal's Connector.getDatabase() opens the database and creates or upgrades its tables,
        // so this is done before the fragments can query it.
        Connector.getDatabase();
        fragmentTabMap = new SparseArray<>();
        // Cleared here and set back to true in onDestroy, so the App flag tracks whether this main
        // screen exists.
        App.getInstance().setRunBackground(false);
        if (!TextUtils.isEmpty(SpUtil.getInstance().getUserName())) {
            textAvator.setText(SpUtil.getInstance().getUserName());
        }
        // Loaded even when no user name is stored, so the avatar view is filled from whatever
        // SpUtil holds.
        ImageUtil.loadAvator(this, imgAvator, SpUtil.getInstance().getAvatar());
        // Locked closed so a swipe cannot open the drawer; openSideBar can still open it from
        // code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Runs with preSelect -100 and nowSelect HOME, so it only adds the home fragment and marks
        // the home tab selected.
        changeTab();
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
        } else {
            // The version check is skipped offline, with only a toast shown.
            checkVersion();
        }
        // Type 1 opens an article, 3 an activity, 4 a welfare item, 6 an album, as PushReceiver
        // routes them in the foreground. Any other non-zero type is treated as a live room, and
        // nothing opens when the id is empty.
        if (type != 0 && !TextUtils.isEmpty(id)) {
            // Example: a push with type 6 and id "42" opens AlbumActivity for "42" on top of this
            // screen, while type 2 or 5 reaches the last branch.
            if (type == 1) {
                NewsContentActivity.launch(this, id);
            } else if (type == 3) {
                ActivityDetailActivity.launch(this, id);
            } else if (type == 4) {
                WelfareDetailActivity.launch(this, id);
            } else if (type == 6) {
                AlbumActivity.launch(this, id);
            } else {
                LiveDetailsActivity.launch(this, id);
            }
        }
        activityRootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        // Registration needs the activity to be a layout listener, which comes from BaseActivity;
        // onDestroy removes it with the same reference.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void bindEvent() {
        // Each listener carries the tab value it switches to; llNavigation here is the navigation
        // tab's view, not the drawer.
        llHome.setOnClickListener(new TabClickListener(HOME));
        llNavigation.setOnClickListener(new TabClickListener(NAVIGATION));
        llBrokeNews.setOnClickListener(new TabClickListener(BROKE_NEWS));
        llMarket.setOnClickListener(new TabClickListener(MARKET));
        rlMe.setOnClickListener(new TabClickListener(ME));
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The guide is shown only once per install: the flag is stored right after
                // inflating, so later openings skip this block and the ViewStub is never inflated
                // twice.
                if (!SpUtil.getInstance().getLoginGuide()) {
                    final ViewStub viewStubLogin = (ViewStub) findViewById(R.id.viewStub_login_guide);
                    RelativeLayout layout = (RelativeLayout) viewStubLogin.inflate();
                    layout.setVisibility(View.VISIBLE);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After inflation, ViewStub.setVisibility is applied to the inflated
                            // layout, so this hides the guide overlay itself.
                            viewStubLogin.setVisibility(View.GONE);
                            // Dismissing the login guide moves on to the highlight guide built in
                            // setShowGuide.
                            setShowGuide();
                        }
                    });
                    SpUtil.getInstance().setLoginGuide(true);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The avatar is reloaded from SpUtil rather than from the event, and an empty user name,
        // as after a logout, restores the "click to login" text.
        loginEventSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        ImageUtil.loadAvator(MainActivity.this, imgAvator, SpUtil.getInstance().getAvatar());
                        String userName = loginEvent.getUserName();
                        if (TextUtils.isEmpty(userName)) {
                            textAvator.setText(getString(R.string.click_to_login));
                        } else {
                            textAvator.setText(userName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("rxbus", "error" + throwable.getMessage());
                    }
                });

        //关闭抽屉事件
        closeDrawLayoutSubscription = RxBus.getInstance().toObservable(CloseDrawLayoutEvent.class)
                .subscribe(new Action1<CloseDrawLayoutEvent>() {
                    @Override
                    public void call(CloseDrawLayoutEvent closeDrawLayoutEvent) {
                        // The event decides between an immediate animated close and the delayed
                        // one in closeSideBar.
                        closeSideBar(closeDrawLayoutEvent.getCloseNow());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("rxbus", "error" + throwable.getMessage());
                    }
                });
        changeMarketUrlSub = RxBus.getInstance().toObservable(ChangeMarketUrlEvent.class)
                .subscribe(new Action1<ChangeMarketUrlEvent>() {
                    @Override
                    public void call(ChangeMarketUrlEvent changeMarketUrlEvent) {
                        // Switches to the market tab in the same way as a tab click, but without
                        // the nowSelect check, so it also runs when the market tab is already
                        // shown.
                        preSelect = nowSelect;
                        nowSelect = MARKET;
                        changeTab();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        changeAvatarSubscription = RxBus.getInstance().toObservable(ChangeAvatarEvent.class)
                .subscribe(new Action1<ChangeAvatarEvent>() {
                    @Override
                    public void call(ChangeAvatarEvent changeAvatarEvent) {
                        // Unlike the login event, this takes the avatar from the event itself
                        // rather than from SpUtil.
                        ImageUtil.loadAvator(MainActivity.this, imgAvator, changeAvatarEvent.getAvatar());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.d("RxBus error:" + e.getMessage());
                    }
                });
    }

    @Override
    public SharedObject getSharedObject() {
        return sharedObject;
    }

    /**
     * 打开左侧边栏
     */
    public void openSideBar() {
        // Works despite the lock mode set in initData, because only user gestures are blocked.
        drawerLayout.openDrawer(llLeft);
    }

    /**
     * 关闭侧边栏
     *
     * @param closeNow 是否立即关闭
     */
    public void closeSideBar(boolean closeNow) {
        // Does nothing if the drawer is already closed at the moment of the call, including when a
        // delayed close is pending.
        if (drawerLayout.isDrawerOpen(llLeft)) {
            // closeNow gives an animated close at once; otherwise the drawer snaps shut without
            // animation 450 ms later, once the screen launched from the menu has begun to open.
            if (closeNow) {
                drawerLayout.closeDrawer(llLeft);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passing false closes without the slide animation.
                        drawerLayout.closeDrawer(llLeft, false);
                    }
                }, 450);
            }
        }
    }

    /**
     * One instance per bottom tab, each holding the fixed tab value it selects.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Selecting another tab updates both fields before changeTab, which hides the old
            // fragment and shows or creates the new one.
            if (position != nowSelect) {
                preSelect = nowSelect;
                nowSelect = position;
                changeTab();
                // Leaving home resets the home fragment to its first page, so returning shows the
                // initial page; pudongFragment exists because the first changeTab created it.
                if (nowSelect != HOME) {
                    pudongFragment.setCurrentItem(0);
                }
            } else {
                // Tapping the tab already shown does nothing, except on home where it returns to
                // the first page.
                if (nowSelect == HOME) {
                    //回到初始页面
                    pudongFragment.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Builds one transaction: grey out and hide the previous tab's fragment if it exists,
     * highlight the new tab, then show its fragment or create and add it on first use. Fragments
     * are hidden rather than removed, so each keeps its state across switches. Example: from HOME
     * to MARKET the first time, preSelect 2 is hidden and greyed, index 3 turns blue, and a new
     * MediaFragment is added and stored under key 3.
     */
    private void changeTab() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Guards the first call, where preSelect -100 has no fragment and is no valid list index.
        if (fragmentTabMap.get(preSelect) != null) {
            imgTabMap.get(preSelect).setImageResource(drawableNormalMap.get(preSelect));
            textTabMap.get(preSelect).setTextColor(getResources().getColor(R.color.gray));
            transaction.hide(fragmentTabMap.get(preSelect));
        }
        imgTabMap.get(nowSelect).setImageResource(drawablePressedMap.get(nowSelect));
        textTabMap.get(nowSelect).setTextColor(getResources().getColor(R.color.blue));
        if (fragmentTabMap.get(nowSelect) != null) {
            transaction.show(fragmentTabMap.get(nowSelect));
        } else {
            // Each branch also keeps the fragment in its own typed field, which is how
            // pudongFragment becomes reachable from TabClickListener.
            switch (nowSelect) {
                case BROKE_NEWS:
                    //政务
                    governmentFragment = new GovernmentFragment();
                    fragmentTabMap.put(BROKE_NEWS, governmentFragment);
                    transaction.add(R.id.framelayout, governmentFragment);
                    break;
                case NAVIGATION:
                    //服务
                    serviceFragment = new ServiceFragment();
                    fragmentTabMap.put(NAVIGATION, serviceFragment);
                    transaction.add(R.id.framelayout, serviceFragment);
                    break;
                case HOME:
                    //首页
                    pudongFragment = new PudongFragment();
                    fragmentTabMap.put(HOME, pudongFragment);
                    transaction.add(R.id.framelayout, pudongFragment);
                    break;
                case MARKET:
                    //媒体
                    mediaFragment = new MediaFragment();
                    fragmentTabMap.put(MARKET, mediaFragment);
                    transaction.add(R.id.framelayout, mediaFragment);
                    break;
                case ME:
                    //我的
                    meFragment = new MeFragment();
                    fragmentTabMap.put(ME, meFragment);
                    transaction.add(R.id.framelayout, meFragment);
                    break;
                default:
                    break;
            }
        }
        // commit is asynchronous, so the new fragment is attached on a later pass of the main
        // thread, not on return.
        transaction.commit();
    }

    @OnClick(R.id.rl_subscribe)
    public void openSubscribe() {
        SubscribeActivity.launch(this);
    }

    @OnClick(R.id.rl_setting)
    public void openSetting() {
        // Opens the "me" tab unless it is already selected, then closes the drawer with animation.
        if (nowSelect != ME) {
            preSelect = nowSelect;
            nowSelect = ME;
            changeTab();
        }
        closeSideBar(true);
    }

    /**
     * 用户登录按钮
     */
    @OnClick({R.id.rl_lift_top, R.id.img_avator})
    public void userLogin() {
        // A user counts as logged in only with a user id other than -1 and a non-empty name and
        // phone; missing any of them leads to the login screen.
        int userId = SpUtil.getInstance().getUserId();
        String userName = SpUtil.getInstance().getUserName();
        String phone = SpUtil.getInstance().getPhone();
        if (userId == -1 || TextUtils.isEmpty(userName) || TextUtils.isEmpty(phone)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            UserInfoActivity.launch(this);
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Checked again because the method could be called apart from initData's own connectivity
        // test.
        if (!NetWorkUtil.isConnected()) {
            return;
        }
        // The request runs on the IO scheduler and its result is handled on the main thread;
        // flatMap turns the HttpResult wrapper into its CheckVersion payload through
        // NetWork.flatResponse before the dialogs are built.
        checkVersionSubscription = NetWork.getApi().checkVersion(CheckVersionEntity.getParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<HttpResult<CheckVersion>, Observable<CheckVersion>>() {
                    @Override
                    public Observable<CheckVersion> call(HttpResult<CheckVersion> headLinesNewsDataHttpResult) {
                        return NetWork.flatResponse(headLinesNewsDataHttpResult);
                    }
                }).subscribe(new Action1<CheckVersion>() {
            @Override
            public void call(CheckVersion checkVersion) {
                if (checkVersion.getAndroid() != null) {
                    final CheckVersion.AndroidBean androidBean = checkVersion.getAndroid();
                    int currentVersion = CheckVersionUtil.getCurrentVersionCode(MainActivity.this);
                    // A current version code of 0 stops the check, so no dialog is shown in that
                    // case.
                    if (currentVersion == 0) {
                        return;
                    }
                    // Example: installed code 5 and server code 7 continue; equal or lower server
                    // codes show nothing.
                    if (currentVersion < androidBean.getVersionCode()) {
                        //需要强制更新
                        if (androidBean.isForce()) {
                            // Empty title or text from the server fall back to local strings, and
                            // the dialog offers only the update action as its labelled choice.
                            final PromptDialog nowUpdateDialog = PromptDialog.show(MainActivity.this,
                                    TextUtils.isEmpty(androidBean.getUpdateTitle()) ? getString(R.string.check_version_prompt) : androidBean.getUpdateTitle(),
                                    TextUtils.isEmpty(androidBean.getUpdateInfo()) ? getString(R.string.check_version_now_update_prompt) : androidBean.getUpdateInfo(),
                                    false);
                            nowUpdateDialog.setTextOk(getString(R.string.check_version_now_update));
                            nowUpdateDialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the server's update URL with an ACTION_VIEW intent,
                                    // which the system hands to whichever app handles that link.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(androidBean.getUpdateurl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                    nowUpdateDialog.dismiss();
                                }
                            });
                            nowUpdateDialog.setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nowUpdateDialog.dismiss();
                                }
                            });
                        } else {
                            final int versionCode = androidBean.getVersionCode();
                            // Example: if code 7 was ignored before, a server code of 7 shows
                            // nothing, while 8 shows the dialog again.
                            if (versionCode > SpUtil.getInstance().getIgnoredVersionCode()) {
                                final PromptDialog nowUpdateDialog = PromptDialog.show(MainActivity.this,
                                        TextUtils.isEmpty(androidBean.getUpdateTitle()) ? getString(R.string.check_version_now_update) : androidBean.getUpdateTitle(),
                                        TextUtils.isEmpty(androidBean.getUpdateInfo()) ? String.format(getString(R.string.check_version_not_now_update_prompt), androidBean.getVersion()) : androidBean.getUpdateInfo());
                                nowUpdateDialog.setTextCancel(getString(R.string.check_version_not_now_update));
                                nowUpdateDialog.setTextOk(getString(R.string.check_version_now_update));
                                nowUpdateDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Storing -1 clears any ignored code, so the next newer
                                        // version is offered again.
                                        SpUtil.getInstance().putIgnoredVersionCode(-1);
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(androidBean.getUpdateurl());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        nowUpdateDialog.dismiss();
                                    }
                                });
                                nowUpdateDialog.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Remembers this code so the optional prompt is not shown
                                        // for it again.
                                        SpUtil.getInstance().putIgnoredVersionCode(versionCode);
                                        nowUpdateDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures, including no payload from flatResponse, are only logged and no dialog
                // is shown.
                Debug.d(TAG, throwable.getMessage());
            }
        });
    }

    @OnClick({R.id.rl_slide_broke, R.id.rl_slide_special_column, R.id.rl_slide_welfare, R.id.rl_slide_search, R.id.rl_slide_activity, R.id.rl_slide_magic_bean})
    public void initSlideMenu(View view) {
        // Every branch closes the drawer with the 450 ms delayed close, so it shuts after the next
        // screen starts.
        switch (view.getId()) {
            case R.id.rl_slide_activity:
                //活动区
                int activityId = NewsListFragment.activityId;
                // activityId is a static value held by NewsListFragment, where -1 means no
                // activity list to open, so only a toast is shown.
                if (activityId == -1) {
                    ToastUtil.Infotoast(this, "当前没有活动");
                } else {
                    ActivityListActivity.launch(this, String.valueOf(activityId));
                }
                closeSideBar(false);
                break;
            case R.id.rl_slide_broke:
                //爆料
                preSelect = nowSelect;
                nowSelect = BROKE_NEWS;
                changeTab();
                closeSideBar(false);
                break;
            case R.id.rl_slide_search:
                //搜索
                SearchActivity.launch(this);
                closeSideBar(false);
                break;
            case R.id.rl_slide_magic_bean:
                //神豆
                if (isLogin(this)) {
                    MagicBeanActivity.launch(this);
                }
                closeSideBar(false);
                break;
            case R.id.rl_slide_special_column:
                //记者
                JournalistActivity.launch(this);
                closeSideBar(false);
                break;
            case R.id.rl_slide_welfare:
                //福利
                WelfareListActivity.launch(this);
                closeSideBar(false);
                break;
            default:
                break;
        }
    }

    /**
     * Routes a navigation entry by its column type: the home column switches tabs and closes the
     * drawer, while audio-visual, live, news and hot-spot columns start their own screens; news
     * and hot spots pass the column id and name along. Other values fall through with no action.
     */
    public void navigationIntent(NavigationList.NavigationBean bean) {
        switch (bean.getColumnType()) {
            case OPEN_HOME_COLUMN:
                if (nowSelect != HOME) {
                    preSelect = nowSelect;
                    nowSelect = HOME;
                    changeTab();
                }
                closeSideBar(true);
                break;
            case OPEN_AUDIOVISUAL:
                AudioVisualActivity.launch(MainActivity.this);
                break;
            case OPEN_LIVE:
                LiveRoomActivity.launch(MainActivity.this);
                break;
            case OPEN_NEWS:

                NewsActivity.launch(MainActivity.this, bean.getColumnID(), bean.getColumnName());
                break;
            case OPEN_HOT_SPOTS:
                HotSpotsActivity.launch(MainActivity.this, bean.getColumnID(), bean.getColumnName());
                break;
            default:
                break;
        }
    }

    /**
     * Stores the object returned by getSharedObject.
     */
    public void setSharedObject(SharedObject sharedObject) {
        this.sharedObject = sharedObject;
    }

    public void hideBottomBar(boolean hideBottomBar) {
        // Logs only the bottom bar's current visibility value.
        Debug.e(TAG, "hideBottomBar" + llBottombar.getVisibility());
    }

    /**
     * Switches to the home tab only if another tab is selected, so repeated calls add no
     * transactions.
     */
    public void openHome() {
        if (nowSelect != HOME) {
            preSelect = nowSelect;
            nowSelect = HOME;
            changeTab();
        }

    }

    public void setShowGuide() {
        // autoRemove(true) lets the highlight remove itself when tapped; the highlight is added
        // only in the layout callback, once views are measured, so the anchor's position is known.
        sideHighLight = new HighLight(this).autoRemove(true).setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
            @Override
            public void onLayouted() {
                // Anchors the guide layout to rl_activity_welfare with offsets of 2 dp and -100 dp
                // converted to pixels for this screen, using a rectangular highlight.
                sideHighLight.addHighLight(R.id.rl_activity_welfare, R.layout.home_slide_guide,
                        new OnBottomRightPosCallback(ScreenUtil.dipToPx(MainActivity.this, 2.0f),
                                ScreenUtil.dipToPx(MainActivity.this, -100.0f)),
                        new RectLightShape());
                sideHighLight.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a closed drawer leads to the exit check.
        if (drawerLayout.isDrawerOpen(llLeft)) {
            closeSideBar(true);
        } else {
            // Two presses within 2000 ms exit. Example: a press at 10000 ms stores that time; a
            // press at 11500 ms differs by 1500 and finishes, while one at 12500 ms differs by
            // 2500 and shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.Infotoast(this, getResources().getString(R.string.exit));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the process after finishing the activity, not just the activity.
                System.exit(0);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The market page starts the scan and picture screens on this activity; super hands on only
        // what a fragment started itself, so the rest goes to the fragments here.
        if ((requestCode & 0xffff0000) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super so the App flag changes even if later teardown steps throw.
        App.getInstance().setRunBackground(true);
        super.onDestroy();
        // The first three subscriptions are created unconditionally in bindEvent, so only the
        // avatar and version-check ones are null-checked.
        if (!loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
        if (!closeDrawLayoutSubscription.isUnsubscribed()) {
            closeDrawLayoutSubscription.unsubscribe();
        }
        if (!changeMarketUrlSub.isUnsubscribed()) {
            changeMarketUrlSub.unsubscribe();
        }
        if (changeAvatarSubscription != null && !changeAvatarSubscription.isUnsubscribed())
            changeAvatarSubscription.unsubscribe();
        if (checkVersionSubscription != null && !checkVersionSubscription.isUnsubscribed())
            checkVersionSubscription.unsubscribe();
        // Removes the listener registered in initData, using the deprecated name of
        // removeOnGlobalLayoutListener.
        activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
