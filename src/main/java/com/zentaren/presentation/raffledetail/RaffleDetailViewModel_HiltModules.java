/*
 * Registers RaffleDetailViewModel with Hilt's view model maps. KeyModule adds the class to the key
 * set, and BindsModule maps the same class key to the instance as a ViewModel. Both use the same
 * lazy class key, so the two entries have to stay paired.
 */
package com.zentaren.presentation.raffledetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RaffleDetailViewModel_HiltModules {
  private RaffleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RaffleDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RaffleDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RaffleDetailViewModel vm);
  }
}
