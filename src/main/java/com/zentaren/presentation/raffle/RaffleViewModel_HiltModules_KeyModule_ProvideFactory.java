/*
 * Exposes KeyModule.provide as a Factory<Boolean>, and both get() and provide() return the
 * constant true.
 */
package com.zentaren.presentation.raffle;

import dagger.internal.Factory;

public final class RaffleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RaffleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RaffleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared factory until create() first runs, and
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final RaffleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RaffleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
