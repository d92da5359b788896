/*
 * Creates RaffleRepositoryImpl with its single ApiService dependency. get() resolves the stored
 * provider on each call and routes through newInstance, which callers can also use when they
 * already hold an ApiService.
 */
package com.zentaren.data.repository;

import com.zentaren.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RaffleRepositoryImpl_Factory implements Factory<RaffleRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public RaffleRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RaffleRepositoryImpl get() {
    // Nothing is cached here, so every get() builds a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static RaffleRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new RaffleRepositoryImpl_Factory(apiServiceProvider);
  }

  public static RaffleRepositoryImpl newInstance(ApiService apiService) {
    return new RaffleRepositoryImpl(apiService);
  }
}
