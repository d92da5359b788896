/*
 * Constructs RaffleViewModel from a GetRafflesUseCase and a DataStoreManager. create() or the
 * constructor saves the two providers, get() resolves them, and newInstance passes them to the
 * view model's constructor.
 */
package com.zentaren.presentation.raffle;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.domain.usecase.GetRafflesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RaffleViewModel_Factory implements Factory<RaffleViewModel> {
  private final Provider<GetRafflesUseCase> getRafflesUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public RaffleViewModel_Factory(Provider<GetRafflesUseCase> getRafflesUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.getRafflesUseCaseProvider = getRafflesUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public RaffleViewModel get() {
    // Resolves the use case before the data store, matching the constructor's parameter order, and
    // each call yields a new view model.
    return newInstance(getRafflesUseCaseProvider.get(), dataStoreManagerProvider.get());
  }

  public static RaffleViewModel_Factory create(Provider<GetRafflesUseCase> getRafflesUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new RaffleViewModel_Factory(getRafflesUseCaseProvider, dataStoreManagerProvider);
  }

  /**
   * A direct route for callers that already hold both dependencies.
   */
  public static RaffleViewModel newInstance(GetRafflesUseCase getRafflesUseCase,
      DataStoreManager dataStoreManager) {
    return new RaffleViewModel(getRafflesUseCase, dataStoreManager);
  }
}
