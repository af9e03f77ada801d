/*
 * Builds the object graph behind ActivityComponent and injects activities from it. The Builder
 * collects an ActivityModule and an AppComponent, and build checks that both are set. The
 * constructor then runs initialize once, which wires providers in dependency order: app-level
 * objects are fetched through small adapters that call the AppComponent, presenter factories take
 * those adapters, and members injectors take the presenter providers. Each inject method only
 * hands the activity to its prebuilt injector. Presenter providers wrapped by DoubleCheck yield
 * one presenter per component instance, shared by every activity whose injector uses that
 * provider.
 */
package com.zc.base.injector.component;

import android.app.Activity;
import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;
import com.zc.base.injector.module.ActivityModule;
import com.zc.base.injector.module.ActivityProvider;
import com.zc.base.home.WebViewPresenterFactory;
import com.zc.base.home.SettingPresenterFactory;
import com.zc.base.home.InviteCodePresenter;
import com.zc.base.home.InvitePresenterFactory;
import com.zc.base.presenter.InviteCodePresenterFactory;
import com.zc.base.home.InvitePresenter;
import com.zc.base.home.LoginPresenter;
import com.zc.base.home.LoginPresenterFactory;
import com.zc.base.home.MainPresenter;
import com.zc.base.home.MainPresenterFactory;
import com.zc.base.home.WebViewPresenter;
import com.zc.base.home.SettingPresenter;
import com.zc.base.home.RechargePresenter;
import com.zc.base.home.RechargePresenterFactory;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.InviteActivity_MembersInjector;
import com.zc.base.ui.InviteCodeActivity;
import com.zc.base.ui.InviteCodeActivity_MembersInjector;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.LiveRoomActivity_MembersInjector;
import com.zc.base.ui.SettingActivity;
import com.zc.base.ui.SettingActivity_MembersInjector;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.home.MainActivityMembersInjector;
import com.zc.base.ui.login.activity.PhoneLoginActivity;
import com.zc.base.ui.login.activity.PhoneLoginActivityMembersInjector;
import com.zc.base.ui.login.activity.WechatLoginActivity;
import com.zc.base.ui.login.activity.WechatLoginActivityMembersInjector;
import com.zc.base.ui.recharge.activity.LimitRechargeActivity;
import com.zc.base.ui.recharge.activity.LimitRechargeActivityMembersInjector;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivityMembersInjector;
import com.zc.base.ui.splash.activity.SplashActivity;
import com.zc.base.ui.splash.activity.SplashActivityMembersInjector;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.ui.webview.activity.WebViewActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  /**
   * One provider feeds the SplashActivity, PhoneLoginActivity and WechatLoginActivity injectors
   * alike.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private MembersInjector<PhoneLoginActivity> phoneLoginActivityInjector;

  private MembersInjector<WechatLoginActivity> wechatLoginActivityInjector;

  /**
   * Delegates to AppComponent.getFfmpeg on each get; the MainActivity and LiveRoomActivity
   * injectors both take it.
   */
  private Provider<FFmpeg> ffmpegProvider;

  private Provider<DataStore> repositoryProvider;

  private Provider<ApiManager> apiServiceProvider;

  private MembersInjector<LiveRoomActivity> liveRoomActivityInjector;

  /**
   * Shared by the recharge and limit-recharge injectors, so both receive the same
   * RechargePresenter within one component.
   */
  private Provider<RechargePresenter> rechargePresenterProvider;

  private MembersInjector<RechargeActivity> rechargeActivityInjector;

  private MembersInjector<LimitRechargeActivity> limitRechargeActivityInjector;

  private Provider<WebViewPresenter> webViewPresenterProvider;

  private MembersInjector<WebViewActivity> webViewActivityInjector;

  private Provider<SettingPresenter> settingPresenterProvider;

  private MembersInjector<SettingActivity> settingActivityInjector;

  private Provider<InvitePresenter> invitePresenterProvider;

  private MembersInjector<InviteActivity> inviteActivityInjector;

  private Provider<InviteCodePresenter> inviteCodePresenterProvider;

  private MembersInjector<InviteCodeActivity> inviteCodeActivityInjector;

  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  /**
   * Reached only through Builder.build, which has already checked that the module and the parent
   * component are both set.
   */
  private ActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. Assignment order matters: each create call receives the
   * field's current value, so a provider still unassigned at that point would be passed as null.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck caches the activity from ActivityModule, so every get on this component returns
    // the same object.
    this.activityProvider =
        dagger.internal.DoubleCheck.provider(ActivityProvider.provideActivity(builder.activityModule));

    // This adapter asks the parent component on every get instead of caching, so any
    // single-instance behaviour comes from the AppComponent. A null result fails with
    // NullPointerException carrying the message below.
    this.apiServiceProvider =
        new Factory<ApiManager>() {
          // Captured once when the adapter is created, so it keeps the parent component that was
          // set on the builder at build time.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same delegating pattern as the ApiManager adapter, applied to the DataStore.
    this.repositoryProvider =
        new Factory<DataStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DataStore get() {
            return Preconditions.checkNotNull(
                appComponent.getRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern for the Context; presenters receive this adapter rather than a Context value.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Wrapped by DoubleCheck.provider, unlike the webView, setting and invite presenter providers below, which
    // are created fresh without that wrapper.
    this.mainPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            MainPresenterFactory.create(
                apiServiceProvider, repositoryProvider, contextProvider));

    // Must be assigned before mainActivityInjector, which takes this provider.
    this.ffmpegProvider =
        new Factory<FFmpeg>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FFmpeg get() {
            return Preconditions.checkNotNull(
                appComponent.getFfmpeg(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Every MainActivity injected by this component receives the same MainPresenter, because its
    // provider is DoubleCheck-wrapped. The FFmpeg is requested from the parent on each injection.
    this.mainActivityInjector =
        MainActivityMembersInjector.create(mainPresenterProvider, ffmpegProvider);

    // Cached per component, so the splash, phone-login and Wechat-login screens injected by one
    // component share a single LoginPresenter.
    this.loginPresenterProvider =
        dagger.internal.DoubleCheck.provider(
            LoginPresenterFactory.create(
                apiServiceProvider, repositoryProvider, contextProvider));

    this.splashActivityInjector = SplashActivityMembersInjector.create(loginPresenterProvider);

    this.phoneLoginActivityInjector =
        PhoneLoginActivityMembersInjector.create(loginPresenterProvider);

    this.wechatLoginActivityInjector =
        WechatLoginActivityMembersInjector.create(loginPresenterProvider);

    // Draws FFmpeg, DataStore and ApiManager straight from the parent adapters; no presenter is
    // involved.
    this.liveRoomActivityInjector =
        LiveRoomActivity_MembersInjector.create(
            ffmpegProvider, repositoryProvider, apiServiceProvider);

    this.rechargePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            RechargePresenterFactory.create(
                apiServiceProvider, repositoryProvider, contextProvider));

    this.rechargeActivityInjector =
        RechargeActivityMembersInjector.create(rechargePresenterProvider);

    this.limitRechargeActivityInjector =
        LimitRechargeActivityMembersInjector.create(rechargePresenterProvider);

    // Not wrapped by DoubleCheck.provider, so nothing here holds one instance across calls.
    this.webViewPresenterProvider =
        WebViewPresenterFactory.create(apiServiceProvider, repositoryProvider, contextProvider);

    this.webViewActivityInjector = WebViewActivityMembersInjector.create(webViewPresenterProvider);

    this.settingPresenterProvider =
        SettingPresenterFactory.create(apiServiceProvider, repositoryProvider, contextProvider);

    this.settingActivityInjector = SettingActivity_MembersInjector.create(settingPresenterProvider);

    this.invitePresenterProvider =
        InvitePresenterFactory.create(apiServiceProvider, repositoryProvider, contextProvider);

    this.inviteActivityInjector = InviteActivity_MembersInjector.create(invitePresenterProvider);

    // Takes the same three parent-backed adapters as the other presenter factories, even though
    // InviteCodePresenterFactory sits in a different package.
    this.inviteCodePresenterProvider =
        InviteCodePresenterFactory.create(apiServiceProvider, repositoryProvider, contextProvider);

    this.inviteCodeActivityInjector =
        InviteCodeActivity_MembersInjector.create(inviteCodePresenterProvider);
  }

  /**
   * Each inject method below forwards straight to the injector built in initialize, so any change
   * to what an activity receives belongs there.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    mainActivityInjector.injectMembers(mainActivity);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivityInjector.injectMembers(splashActivity);
  }

  @Override
  public void injectPhoneLoginActivity(PhoneLoginActivity phoneLoginActivity) {
    phoneLoginActivityInjector.injectMembers(phoneLoginActivity);
  }

  @Override
  public void injectRechargeActivity(RechargeActivity rechargeActivity) {
    rechargeActivityInjector.injectMembers(rechargeActivity);
  }

  @Override
  public void injectLimitRechargeActivity(LimitRechargeActivity limitRechargeActivity) {
    limitRechargeActivityInjector.injectMembers(limitRechargeActivity);
  }

  @Override
  public void injectWebViewActivity(WebViewActivity webViewActivity) {
    webViewActivityInjector.injectMembers(webViewActivity);
  }

  @Override
  public void injectSettingActivity(SettingActivity settingActivity) {
    settingActivityInjector.injectMembers(settingActivity);
  }

  @Override
  public void injectInviteActivity(InviteActivity inviteActivity) {
    inviteActivityInjector.injectMembers(inviteActivity);
  }

  @Override
  public void injectInviteCodeActivity(InviteCodeActivity inviteCodeActivity) {
    inviteCodeActivityInjector.injectMembers(inviteCodeActivity);
  }

  /**
   * Collects the two required inputs; each setter rejects null at once and returns the builder for
   * chaining.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the first unset input, checking the module before the
     * parent component.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so build never sees a null
      // that was passed in.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
