/*
 * NotificationsViewModel's class name as a string, the lazy map key for BindsModule.binds.
 */
package com.zentaren.presentation.notifications;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zentaren.presentation.notifications.NotificationsViewModel";

  static NotificationsViewModel keepFieldType;
}
