/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean through one shared stateless instance.
 */
package com.zentaren.presentation.raffledetail;

import dagger.internal.Factory;

public final class RaffleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of the static provide(), which is always true.
    return provide();
  }

  public static RaffleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the single instance until first use, and class
    // initialization makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RaffleDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RaffleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RaffleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
