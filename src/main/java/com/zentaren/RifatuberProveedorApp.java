package com.zentaren;

import android.content.pm.PackageManager;
import android.os.Bundle;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The application. Holds the app-wide values that the code reads through {@link #instance}: the
 * backend API's base URL and basic-auth pair, read from the manifest's meta-data, and the company
 * domain that the login returns.
 */
@HiltAndroidApp
public class RifatuberProveedorApp extends Hilt_RifatuberProveedorApp {
  public static RifatuberProveedorApp instance;

  /** Retrofit's base URL, ending in "/". */
  public String urlApi;

  public String USERNAME;

  public String PASSWORD;

  /** The company's domain, ending in "/"; empty until it is known. */
  private String domainName = "";

  public static RifatuberProveedorApp getInstance() {
    return instance;
  }

  public String getDomainName() {
    return domainName;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  @Override
  public void onCreate() {
    instance = this;
    try {
      Bundle meta = getPackageManager()
          .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
      urlApi = meta.getString("com.zentaren.API_URL");
      USERNAME = meta.getString("com.zentaren.API_USER");
      PASSWORD = meta.getString("com.zentaren.API_PASSWORD");
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
    super.onCreate();
  }
}
