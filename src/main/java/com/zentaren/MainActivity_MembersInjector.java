package com.zentaren;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Assigns fields directly, so dataStoreManager and apiService must stay non-private on
 * MainActivity.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainActivity_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainActivity_MembersInjector(dataStoreManagerProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this order, and each provider is asked once per call. If
    // apiServiceProvider.get() throws, dataStoreManager is already set.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Static, so one field can be set without building a whole injector.
   */
  public static void injectDataStoreManager(MainActivity instance, DataStoreManager dataStoreManager) {
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
