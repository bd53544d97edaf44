/*
 * Static setters that fill CrashHandler's three dependency fields, placed in its package because
 * the fields are package-private. appLogger must be set before a crash is handled, because
 * uncaughtException calls it directly.
 */
package com.wellenor.help.log;

import api.EducationApiClient;
import api.ServiceApi;

/**
 * Writes CrashHandler's package-private fields, so it stays in this package.
 */
public final class CrashHandlerInjector {
    public static void injectServiceApi(CrashHandler instance, ServiceApi serviceApi) {
        instance.serviceApi = serviceApi;
    }

    public static void injectAppLogger(CrashHandler instance, AppLogger appLogger) {
        instance.appLogger = appLogger;
    }

    public static void injectApiClient(CrashHandler instance, EducationApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
