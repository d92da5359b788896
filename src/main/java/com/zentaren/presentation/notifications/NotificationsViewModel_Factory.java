/*
 * Builds NotificationsViewModel for Dagger from an ApiService provider and a DataStoreManager
 * provider. create() captures both, and get() resolves them on each call and passes them to
 * newInstance, which invokes the constructor.
 */
package com.zentaren.presentation.notifications;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public NotificationsViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Both providers are queried on every call, so each get() returns a new view model even when
    // the dependencies themselves are shared.
    return newInstance(apiServiceProvider.get(), dataStoreManagerProvider.get());
  }

  public static NotificationsViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new NotificationsViewModel_Factory(apiServiceProvider, dataStoreManagerProvider);
  }

  /**
   * The parameter order mirrors the constructor: the API service, then the data store.
   */
  public static NotificationsViewModel newInstance(ApiService apiService,
      DataStoreManager dataStoreManager) {
    return new NotificationsViewModel(apiService, dataStoreManager);
  }
}
