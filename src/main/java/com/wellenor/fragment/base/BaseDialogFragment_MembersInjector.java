package com.wellenor.fragment.base;

import api.ServiceApi;

import app.core.AppHelper;

import com.wellenor.help.log.AppLogger;

/**
 * Static setters that assign each injected dependency to its field on a BaseDialogFragment
 * instance.
 */
public final class BaseDialogFragment_MembersInjector {
  public static void injectPreferences(BaseDialogFragment instance, AppHelper preferences) {
    instance.preferences = preferences;
  }

  public static void injectLogger(BaseDialogFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectServiceApi(BaseDialogFragment instance, ServiceApi serviceApi) {
    instance.serviceApi = serviceApi;
  }
}
