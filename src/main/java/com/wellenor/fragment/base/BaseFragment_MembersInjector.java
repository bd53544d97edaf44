/*
 * Each setter writes straight into a field of an existing instance, so the calls can come in any
 * order, and a repeated call replaces the earlier value. serviceApi is public on BaseFragment,
 * while the other five target fields are protected; these setters reach those through the same
 * package.
 */
package com.wellenor.fragment.base;

import api.EducationApiClient;
import api.ServiceApi;

import app.core.AppHelper;
import app.core.EsiaSessionStore;
import app.utils.CacheStore;

import com.wellenor.help.log.AppLogger;

/**
 * Static setters that assign each dependency to the BaseFragment field of the same name.
 */
public final class BaseFragment_MembersInjector {
  public static void injectApiClient(BaseFragment instance, EducationApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAppHelper(BaseFragment instance, AppHelper helper) {
    instance.helper = helper;
  }

  public static void injectSession(BaseFragment instance, EsiaSessionStore session) {
    instance.session = session;
  }

  public static void injectCacheStore(BaseFragment instance, CacheStore cacheStore) {
    instance.cacheStore = cacheStore;
  }

  public static void injectLogger(BaseFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectServiceApi(BaseFragment instance, ServiceApi serviceApi) {
    instance.serviceApi = serviceApi;
  }
}
