/*
 * Builds RaffleDetailViewModel instances for Dagger from four providers, one per constructor
 * argument. The constructor and create only store the providers. Each get() asks every provider
 * for a value at that moment and passes the four values to newInstance. Whether those values are
 * shared or new depends on the providers, not on this factory.
 */
package com.zentaren.presentation.raffledetail;

import androidx.lifecycle.SavedStateHandle;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;
import com.zentaren.domain.usecase.GetRaffleDetailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RaffleDetailViewModel_Factory implements Factory<RaffleDetailViewModel> {
  private final Provider<GetRaffleDetailUseCase> getRaffleDetailUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RaffleDetailViewModel_Factory(
      Provider<GetRaffleDetailUseCase> getRaffleDetailUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getRaffleDetailUseCaseProvider = getRaffleDetailUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RaffleDetailViewModel get() {
    // Providers are read in constructor argument order: use case, DataStoreManager, ApiService,
    // then SavedStateHandle. A new view model is built on every call.
    return newInstance(getRaffleDetailUseCaseProvider.get(), dataStoreManagerProvider.get(), apiServiceProvider.get(), savedStateHandleProvider.get());
  }

  public static RaffleDetailViewModel_Factory create(
      Provider<GetRaffleDetailUseCase> getRaffleDetailUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Static entry point with the same effect as the constructor. Nothing is cached, so each call
    // returns a separate factory.
    return new RaffleDetailViewModel_Factory(getRaffleDetailUseCaseProvider, dataStoreManagerProvider, apiServiceProvider, savedStateHandleProvider);
  }

  public static RaffleDetailViewModel newInstance(GetRaffleDetailUseCase getRaffleDetailUseCase,
      DataStoreManager dataStoreManager, ApiService apiService,
      SavedStateHandle savedStateHandle) {
    // Takes ready values instead of providers, so a caller that already holds the dependencies can
    // build the view model directly.
    return new RaffleDetailViewModel(getRaffleDetailUseCase, dataStoreManager, apiService, savedStateHandle);
  }
}
