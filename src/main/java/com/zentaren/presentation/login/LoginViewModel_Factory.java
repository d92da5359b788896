/*
 * Constructs LoginViewModel from an AuthRepository and a DataStoreManager. create() stores the two
 * providers, and get() resolves them in constructor order and delegates to newInstance, the only
 * place the constructor is called.
 */
package com.zentaren.presentation.login;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.domain.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The argument order must match LoginViewModel's constructor: the auth repository first, then
    // the data store.
    return newInstance(authRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Called by get(), and usable directly when both dependencies are already at hand.
   */
  public static LoginViewModel newInstance(AuthRepository authRepository,
      DataStoreManager dataStoreManager) {
    return new LoginViewModel(authRepository, dataStoreManager);
  }
}
