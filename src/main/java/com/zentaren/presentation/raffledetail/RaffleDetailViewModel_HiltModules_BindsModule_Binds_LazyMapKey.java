/*
 * Ties the lazy class key of BindsModule.binds to RaffleDetailViewModel, both by class name and by
 * field type.
 */
package com.zentaren.presentation.raffledetail;

public final class RaffleDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RaffleDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zentaren.presentation.raffledetail.RaffleDetailViewModel";
}
