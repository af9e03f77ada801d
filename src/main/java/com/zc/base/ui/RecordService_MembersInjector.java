/*
 * Fills a RecordService's DataStore and ApiManager fields from two providers given at
 * construction; create is a static shortcut for the constructor. Each injectMembers call asks both
 * providers again, so whether instances are shared depends on how the providers are scoped.
 */
package com.zc.base.ui;

import com.zc.base.api.ApiManager;
import com.zc.base.data.DataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordService_MembersInjector implements MembersInjector<RecordService> {
  private final Provider<DataStore> storageProvider;

  private final Provider<ApiManager> apiProvider;

  public RecordService_MembersInjector(
      Provider<DataStore> storageProvider, Provider<ApiManager> apiProvider) {
    // Assertions run only when enabled, so a null provider is otherwise caught only later, when
    // get is called.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RecordService> create(
      Provider<DataStore> storageProvider, Provider<ApiManager> apiProvider) {
    return new RecordService_MembersInjector(storageProvider, apiProvider);
  }

  @Override
  public void injectMembers(RecordService instance) {
    // A null target fails at once with a clear message, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realmHolder = storageProvider.get();
    instance.uploadApi = apiProvider.get();
  }
}
