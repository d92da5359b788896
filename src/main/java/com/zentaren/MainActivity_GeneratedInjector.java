/*
 * Entry point that ActivityC implements to inject MainActivity's fields.
 */
package com.zentaren;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
