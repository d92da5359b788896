/*
 * Sets the apiService and dataStoreManager fields of an already created NotificationPollingService
 * from two stored providers. injectMembers reads both providers on each call. The static inject
 * methods let a caller assign known values one field at a time.
 */
package com.zentaren.service;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationPollingService_MembersInjector implements MembersInjector<NotificationPollingService> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public NotificationPollingService_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  public static MembersInjector<NotificationPollingService> create(
      Provider<ApiService> apiServiceProvider, Provider<DataStoreManager> dataStoreManagerProvider) {
    return new NotificationPollingService_MembersInjector(apiServiceProvider, dataStoreManagerProvider);
  }

  @Override
  public void injectMembers(NotificationPollingService instance) {
    // ApiService is assigned before DataStoreManager. Until this method returns, at least one
    // field may still be unset on the instance.
    injectApiService(instance, apiServiceProvider.get());
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
  }

  public static void injectApiService(NotificationPollingService instance, ApiService apiService) {
    // This is a direct field write, so apiService and dataStoreManager must be visible to this
    // package and not private.
    instance.apiService = apiService;
  }

  public static void injectDataStoreManager(NotificationPollingService instance,
      DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }
}
