/*
 * Connects MainActivity's fields to views in its layout, wires five click targets to activity
 * methods, and undoes both on unbind. The constructor looks up each view by id in source and casts
 * it to the field's type; views that carry a click handler are also kept in private fields so
 * unbind can detach their listeners. The img_left view gets only a handler and no field on the
 * activity. Construction and unbind run on the UI thread.
 */
package com.zc.base.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.ta.sdk.TMAwView;
import com.youth.banner.Banner;
import com.zc.base.R;
import com.zc.base.widget.VpSwipeRefreshLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener set on img_right.
   */
  private View imgRightView;

  private View flLimitChargeView;

  private View ivGoLeftView;

  private View ivGoRightView;

  private View settingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if img_right is absent, and the message names both the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'package_web'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    imgRightView = view;
    // The debouncing listener guards against rapid repeat taps calling package_web more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.package_web();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.famous_tablayout = Utils.findRequiredViewAsType(source, R.id.famous_tablayout, "field 'famous_tablayout'", MagicIndicator.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    // Same pattern as img_right: one lookup serves both the field and the goLimitCharge handler,
    // and the raw view is cached for unbind.
    view = Utils.findRequiredView(source, R.id.fl_limit_charge, "field 'fl_limit_charge' and method 'goLimitCharge'");
    target.fl_limit_charge = Utils.castView(view, R.id.fl_limit_charge, "field 'fl_limit_charge'", FrameLayout.class);
    flLimitChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLimitCharge();
      }
    });
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_mins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tv_mins'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_left, "field 'iv_go_left' and method 'goLeft'");
    target.iv_go_left = Utils.castView(view, R.id.iv_go_left, "field 'iv_go_left'", ImageView.class);
    ivGoLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLeft();
      }
    });
    // The ad view and danmaku view are bound only as fields, with no listener attached.
    target.adView = Utils.findRequiredViewAsType(source, R.id.TMAw1, "field 'adView'", TMAwView.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'mDanmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_right, "field 'iv_go_right' and method 'onRightClick'");
    target.iv_go_right = Utils.castView(view, R.id.iv_go_right, "field 'iv_go_right'", ImageView.class);
    ivGoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bc, "field 'bannerContainer'", FrameLayout.class);
    // Looked up for its click handler alone, so showSetting runs on tap while the activity holds
    // no reference to img_left.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'showSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity stops referencing the layout after unbind.
    target.img_right = null;
    target.banner = null;
    target.swipeRefreshLayout = null;
    target.mViewpager = null;
    target.famous_tablayout = null;
    target.appbar_layout = null;
    target.fl_limit_charge = null;
    target.tv_hour = null;
    target.tv_mins = null;
    target.tv_second = null;
    target.iv_go_left = null;
    target.adView = null;
    target.mDanmakuView = null;
    target.iv_go_right = null;
    target.ll_right = null;
    target.bannerContainer = null;

    // Listeners are detached before dropping the cached views, since each anonymous listener holds
    // the activity through target.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    flLimitChargeView.setOnClickListener(null);
    flLimitChargeView = null;
    ivGoLeftView.setOnClickListener(null);
    ivGoLeftView = null;
    ivGoRightView.setOnClickListener(null);
    ivGoRightView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
