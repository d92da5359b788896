/*
 * Supplies the app's OkHttpClient to Dagger: get() pulls a DataStoreManager from the stored
 * provider and passes it to the static provideOkHttpClient, which delegates to
 * NetworkModule.INSTANCE.
 */
package com.zentaren.data.remote;

import com.zentaren.data.local.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(dataStoreManagerProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(dataStoreManagerProvider);
  }

  public static OkHttpClient provideOkHttpClient(DataStoreManager dataStoreManager) {
    // checkNotNullFromProvides throws if the module method returns null, so a null client fails
    // here rather than later, where it is used.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(dataStoreManager));
  }
}
