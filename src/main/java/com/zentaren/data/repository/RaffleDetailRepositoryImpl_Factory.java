/*
 * Builds a RaffleDetailRepositoryImpl for Dagger from two providers, an ApiService and a
 * DataStoreManager. create() wraps the providers, and get() resolves both and passes them to
 * newInstance. newInstance calls the constructor directly, so the same wiring works without
 * providers.
 */
package com.zentaren.data.repository;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RaffleDetailRepositoryImpl_Factory implements Factory<RaffleDetailRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public RaffleDetailRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public RaffleDetailRepositoryImpl get() {
    // Each call resolves both providers again, so whether instances are shared depends on the
    // providers' scope.
    return newInstance(apiServiceProvider.get(), dataStoreManagerProvider.get());
  }

  public static RaffleDetailRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new RaffleDetailRepositoryImpl_Factory(apiServiceProvider, dataStoreManagerProvider);
  }

  public static RaffleDetailRepositoryImpl newInstance(ApiService apiService,
      DataStoreManager dataStoreManager) {
    return new RaffleDetailRepositoryImpl(apiService, dataStoreManager);
  }
}
