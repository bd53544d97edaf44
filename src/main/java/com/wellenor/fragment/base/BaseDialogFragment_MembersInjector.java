/*
 * Static setters that each write one given dependency (helper, logger or serviceApi) straight into
 * the matching field of a BaseDialogFragment instance.
 */
package com.wellenor.fragment.base;

import api.ServiceApi;

import app.core.AppHelper;

import com.wellenor.help.log.AppLogger;

public final class BaseDialogFragment_MembersInjector {
  public static void injectAppHelper(BaseDialogFragment instance, AppHelper helper) {
    instance.helper = helper;
  }

  public static void injectLogger(BaseDialogFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectServiceApi(BaseDialogFragment instance, ServiceApi serviceApi) {
    instance.serviceApi = serviceApi;
  }
}
