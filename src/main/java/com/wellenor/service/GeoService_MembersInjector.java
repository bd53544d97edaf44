/*
 * Sets GeoService's API client and logger from outside the class, one field per method. Both are
 * used once location updates start.
 */
package com.wellenor.service;

import com.wellenor.help.log.AppLogger;

import api.EducationApiClient;

/**
 * Writes GeoService's package-private fields, so it stays in this package.
 */
public final class GeoService_MembersInjector {
    public static void injectApiClient(GeoService instance, EducationApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectAppLogger(GeoService instance, AppLogger appLogger) {
        instance.appLogger = appLogger;
    }
}
