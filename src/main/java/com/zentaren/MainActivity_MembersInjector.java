package com.zentaren;

import com.zentaren.data.local.DataStoreManager;
import com.zentaren.data.remote.ApiService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Assigns fields directly, so syncPreferences and apiService must stay non-private on
 * MainActivity.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataStoreManager> syncPreferencesProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainActivity_MembersInjector(Provider<DataStoreManager> syncPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DataStoreManager> syncPreferencesProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MainActivity_MembersInjector(syncPreferencesProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in this order, and each provider is asked once per call. If
    // apiServiceProvider.get() throws, syncPreferences is already set.
    injectSyncPreferences(instance, syncPreferencesProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Static, so one field can be set without building a whole injector.
   */
  public static void injectSyncPreferences(MainActivity instance, DataStoreManager syncPreferences) {
    instance.syncPreferences = syncPreferences;
  }

  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
