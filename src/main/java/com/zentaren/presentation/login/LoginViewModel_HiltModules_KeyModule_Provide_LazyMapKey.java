/*
 * LoginViewModel's class name as a string, the lazy map key for KeyModule.provide.
 */
package com.zentaren.presentation.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zentaren.presentation.login.LoginViewModel";

  static LoginViewModel keepFieldType;
}
