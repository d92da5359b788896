/*
 * Supplies GetRafflesUseCase to Dagger by resolving a RaffleRepository provider and passing the
 * result to newInstance.
 */
package com.zentaren.domain.usecase;

import com.zentaren.domain.repository.RaffleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRafflesUseCase_Factory implements Factory<GetRafflesUseCase> {
  private final Provider<RaffleRepository> repositoryProvider;

  public GetRafflesUseCase_Factory(Provider<RaffleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRafflesUseCase get() {
    // The repository provider is invoked only here, when a use case is requested, and each request
    // yields a new GetRafflesUseCase.
    return newInstance(repositoryProvider.get());
  }

  public static GetRafflesUseCase_Factory create(Provider<RaffleRepository> repositoryProvider) {
    return new GetRafflesUseCase_Factory(repositoryProvider);
  }

  public static GetRafflesUseCase newInstance(RaffleRepository repository) {
    return new GetRafflesUseCase(repository);
  }
}
