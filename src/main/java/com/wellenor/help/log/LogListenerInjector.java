/*
 * Static setters for LogListener's two package-private fields, kept in its package so that they
 * can reach them. Both must be set before the first resume, when onResume reads them.
 */
package com.wellenor.help.log;

import api.EducationApiClient;

/**
 * Writes LogListener's package-private fields, so it stays in this package.
 */
public final class LogListenerInjector {
    public static void injectAppLogger(LogListener instance, AppLogger appLogger) {
        instance.appLogger = appLogger;
    }

    public static void injectApiClient(LogListener instance, EducationApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
