/*
 * Builds the fragment-level graph and injects both FamouFragmentItem variants. Builder.build
 * requires a FragmentModule and an AppComponent. initialize then wires adapters that call the
 * parent component for ApiManager, DataStore and Context, and feeds them to a cached HomePresenter
 * provider. That provider is handed to the two members injectors, and the inject methods only
 * forward to those injectors.
 */
package com.zc.base.injector.component;

import android.app.Activity;
import android.content.Context;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;
import com.zc.base.injector.module.FragmentModule;
import com.zc.base.injector.module.HomeFragmentModule;
import com.zc.base.presenter.HomePresenter;
import com.zc.base.home.HomePresenterFactory;
import com.zc.base.ui.home.FamouFragmentItemV2;
import com.zc.base.ui.home.FamouFragmentItemV2MembersInjector;
import com.zc.base.ui.home.FamouFragmentItemV3;
import com.zc.base.ui.home.FamouFragmentItemV3MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<FamouFragmentItemV2> famouFragmentItemV2Injector;

  private MembersInjector<FamouFragmentItemV3> famouFragmentItemV3Injector;

  private Provider<DataStore> repositoryProvider;

  private Provider<ApiManager> apiServiceProvider;

  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private FragmentComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Adapters must be assigned before homePresenterProvider, and that provider before the two
   * injectors, since each create call takes the fields' current values.
   */
  private void initialize(final Builder builder) {

    // Obtained from HomeFragmentModule using the builder's FragmentModule, and cached per
    // component instance.
    this.activityProvider =
        dagger.internal.DoubleCheck.provider(HomeFragmentModule.provideActivity(builder.fragmentModule));

    // Calls the parent on every get, so any caching depends on the AppComponent. A null result
    // throws NullPointerException with the message below.
    this.apiServiceProvider =
        new Factory<ApiManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same delegation pattern, applied to the DataStore.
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

    // Same delegation pattern, applied to the Context.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Wrapped by DoubleCheck.provider and shared by V2 and V3 injectors within this component instance.
    this.homePresenterProvider =
        dagger.internal.DoubleCheck.provider(
            HomePresenterFactory.create(apiServiceProvider, repositoryProvider, contextProvider));

    this.famouFragmentItemV2Injector =
        FamouFragmentItemV2MembersInjector.create(homePresenterProvider);

    this.famouFragmentItemV3Injector =
        FamouFragmentItemV3MembersInjector.create(homePresenterProvider);
  }

  /**
   * Both inject methods forward to the injectors built in initialize.
   */
  @Override
  public void injectFamouFragmentItemV2(FamouFragmentItemV2 famouFragmentItemV2) {
    famouFragmentItemV2Injector.injectMembers(famouFragmentItemV2);
  }

  @Override
  public void injectFamouFragmentItemV3(FamouFragmentItemV3 famouFragmentItemV3) {
    famouFragmentItemV3Injector.injectMembers(famouFragmentItemV3);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks the module first, then the parent component, and throws IllegalStateException for
     * whichever is unset.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentComponentImpl(this);
    }

    /**
     * Both setters reject null with NullPointerException and return the builder for chaining.
     */
    public Builder setFragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
