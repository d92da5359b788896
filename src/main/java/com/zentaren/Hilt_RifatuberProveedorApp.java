/*
 * Supplies the app-wide Dagger component and injects the application into it.
 * ApplicationComponentManager holds a supplier that builds the SingletonC component, with the
 * application itself as its context. generatedComponent() goes through that manager, and onCreate
 * injects once before Application.onCreate runs.
 */
package com.zentaren;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base class of the application, written by hand in Hilt's shape: it builds the Dagger
 * component of RifatuberProveedorApp_HiltComponents.SingletonC and injects the application.
 */
public abstract class Hilt_RifatuberProveedorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * Each run of this supplier builds a fresh component; the manager asks for it on the first
   * request and reuses the result.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerRifatuberProveedorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RifatuberProveedorApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // RifatuberProveedorApp reads its manifest values before calling super.onCreate, so they are
    // already set when this injection runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set first, so a second call does not inject again.
      injected = true;
      ((RifatuberProveedorApp_GeneratedInjector) generatedComponent()).injectRifatuberProveedorApp(UnsafeCasts.<RifatuberProveedorApp>unsafeCast(this));
    }
  }
}
