/*
 * RaffleViewModel's class name as a string, the lazy map key for KeyModule.provide.
 */
package com.zentaren.presentation.raffle;

public final class RaffleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zentaren.presentation.raffle.RaffleViewModel";

  static RaffleViewModel keepFieldType;
}
