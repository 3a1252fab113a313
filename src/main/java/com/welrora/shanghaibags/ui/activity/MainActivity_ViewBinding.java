/*
 * Connects MainActivity's view fields and click handlers to the views in its layout, found by id
 * under a root view. Both avatar views route to userLogin, the two left-drawer rows route to
 * openSubscribe and openSetting, and six slide rows share initSlideMenu. Every view given a
 * listener is also kept in a field here, so unbind can detach it. Two five-item lists collect the
 * tab icons and tab labels in the same order.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These references exist only so unbind can remove the listeners. The subscribe, setting and
   * slide rows have no field on the activity, so this class is the only holder.
   */
  private View imgAvatorView;
  private View textAvatorView;
  private View llLeftSubscribeView;
  private View llLeftSettingView;
  private View rlSlideSpecialColumnView;
  private View rlSlideActivityView;
  private View rlSlideWelfareView;
  private View rlSlideBrokeView;
  private View rlSlideMagicBeanView;
  private View rlSlideSearchView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener before it is cast or stored.
    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerLayout'", DrawerLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    // The description string names both the field and the method, so a missing id produces an
    // exception message that points to both uses.
    view = Utils.findRequiredView(source, R.id.img_avator, "field 'imgAvator' and method 'userLogin'");
    // castView checks that the found view really is a RoundedImageView before assigning it to the
    // field.
    target.imgAvator = Utils.castView(view, R.id.img_avator, "field 'imgAvator'", RoundedImageView.class);
    imgAvatorView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives right after one it has
    // just handled, so a quick double tap calls userLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userLogin();
      }
    });
    // The avatar label gets its own debounced listener that calls the same userLogin as the image,
    // so tapping either one starts the same flow.
    view = Utils.findRequiredView(source, R.id.text_avator, "field 'textAvator' and method 'userLogin'");
    target.textAvator = Utils.castView(view, R.id.text_avator, "field 'textAvator'", TextView.class);
    textAvatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userLogin();
      }
    });
    target.rlNavigationList = Utils.findRequiredViewAsType(source, R.id.rl_navigation_list, "field 'rlNavigationList'", RelativeLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    target.llBrokeNews = Utils.findRequiredViewAsType(source, R.id.ll_broke_news, "field 'llBrokeNews'", LinearLayout.class);
    target.llMarket = Utils.findRequiredViewAsType(source, R.id.ll_market, "field 'llMarket'", LinearLayout.class);
    target.rlMe = Utils.findRequiredViewAsType(source, R.id.rl_me, "field 'rlMe'", RelativeLayout.class);
    target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'framelayout'", FrameLayout.class);
    target.llBottombar = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottombar'", LinearLayout.class);
    target.textUnreadMsg = Utils.findRequiredViewAsType(source, R.id.text_unread_message, "field 'textUnreadMsg'", TextView.class);
    // Only a method is bound here, not a field, so the view is kept solely in llLeftSubscribeView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_left_subscribe, "method 'openSubscribe'");
    llLeftSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_setting, "method 'openSetting'");
    llLeftSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
    // The clicked view is passed on, so initSlideMenu can tell the six slide rows apart,
    // presumably by id.
    view = Utils.findRequiredView(source, R.id.rl_slide_special_column, "method 'initSlideMenu'");
    rlSlideSpecialColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slide_activity, "method 'initSlideMenu'");
    rlSlideActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slide_welfare, "method 'initSlideMenu'");
    rlSlideWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slide_broke, "method 'initSlideMenu'");
    rlSlideBrokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_slide_magic_bean, "method 'initSlideMenu'");
    rlSlideMagicBeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    // The last of the six rows that share initSlideMenu. Adding a row means adding a lookup here
    // and a matching listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.rl_slide_search, "method 'initSlideMenu'");
    rlSlideSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initSlideMenu(p0);
      }
    });
    // Index order is fixed: 0 broke news, 1 navigation, 2 home, 3 market, 4 me. Code that indexes
    // imgTabMap depends on this order.
    target.imgTabMap = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.img_broke_news, "field 'imgTabMap'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_navigation, "field 'imgTabMap'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgTabMap'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_market, "field 'imgTabMap'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_me, "field 'imgTabMap'", ImageView.class));
    // Uses the same order as imgTabMap, so index 2 gives both the home icon and the home label.
    target.textTabMap = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text_broke_news, "field 'textTabMap'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text_navigation, "field 'textTabMap'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textTabMap'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text_market, "field 'textTabMap'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.text_me, "field 'textTabMap'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run once. A second call throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity, so it no longer refers to views after unbinding.
    target.drawerLayout = null;
    target.llLeft = null;
    target.imgAvator = null;
    target.textAvator = null;
    target.rlNavigationList = null;
    target.llHome = null;
    target.llNavigation = null;
    target.llBrokeNews = null;
    target.llMarket = null;
    target.rlMe = null;
    target.framelayout = null;
    target.llBottombar = null;
    target.textUnreadMsg = null;
    target.imgTabMap = null;
    target.textTabMap = null;

    // Each listener is removed before its reference is dropped. The listeners capture target, so
    // leaving them attached would keep the activity reachable from its views.
    imgAvatorView.setOnClickListener(null);
    imgAvatorView = null;
    textAvatorView.setOnClickListener(null);
    textAvatorView = null;
    llLeftSubscribeView.setOnClickListener(null);
    llLeftSubscribeView = null;
    llLeftSettingView.setOnClickListener(null);
    llLeftSettingView = null;
    rlSlideSpecialColumnView.setOnClickListener(null);
    rlSlideSpecialColumnView = null;
    rlSlideActivityView.setOnClickListener(null);
    rlSlideActivityView = null;
    rlSlideWelfareView.setOnClickListener(null);
    rlSlideWelfareView = null;
    rlSlideBrokeView.setOnClickListener(null);
    rlSlideBrokeView = null;
    rlSlideMagicBeanView.setOnClickListener(null);
    rlSlideMagicBeanView = null;
    rlSlideSearchView.setOnClickListener(null);
    rlSlideSearchView = null;
  }
}
