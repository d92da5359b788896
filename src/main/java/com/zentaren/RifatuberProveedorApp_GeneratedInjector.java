/*
 * Root component SingletonC implements this to inject the application object.
 */
package com.zentaren;

public interface RifatuberProveedorApp_GeneratedInjector {
  void injectRifatuberProveedorApp(RifatuberProveedorApp rifatuberProveedorApp);
}
