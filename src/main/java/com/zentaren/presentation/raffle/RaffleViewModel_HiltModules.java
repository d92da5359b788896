/*
 * Puts RaffleViewModel into Hilt's view-model maps under a lazy class key. BindsModule binds the
 * instance as a ViewModel, and KeyModule records the same key in the key set.
 */
package com.zentaren.presentation.raffle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RaffleViewModel_HiltModules {
  private RaffleViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RaffleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RaffleViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; only the entry's key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RaffleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
