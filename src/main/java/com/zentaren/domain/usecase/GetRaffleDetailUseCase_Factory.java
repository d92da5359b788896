/*
 * Supplies GetRaffleDetailUseCase to Dagger by wrapping it around a RaffleDetailRepository taken
 * from the provider given to create() or the constructor.
 */
package com.zentaren.domain.usecase;

import com.zentaren.domain.repository.RaffleDetailRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRaffleDetailUseCase_Factory implements Factory<GetRaffleDetailUseCase> {
  private final Provider<RaffleDetailRepository> repositoryProvider;

  public GetRaffleDetailUseCase_Factory(Provider<RaffleDetailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRaffleDetailUseCase get() {
    // Builds a new use case on every call; the repository it gets is whatever the provider
    // returns, so sharing depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static GetRaffleDetailUseCase_Factory create(
      Provider<RaffleDetailRepository> repositoryProvider) {
    return new GetRaffleDetailUseCase_Factory(repositoryProvider);
  }

  public static GetRaffleDetailUseCase newInstance(RaffleDetailRepository repository) {
    return new GetRaffleDetailUseCase(repository);
  }
}
