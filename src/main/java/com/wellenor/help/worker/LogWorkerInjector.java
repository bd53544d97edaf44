/*
 * Sets LogWorker's package-private logStore and serviceApi fields from outside the class, with one
 * static setter for each.
 */
package com.wellenor.help.worker;

import api.ServiceApi;
import com.wellenor.help.log.AppLogger;

public final class LogWorkerInjector {
    public static void injectLogStore(LogWorker target, AppLogger logStore) {
        target.logStore = logStore;
    }

    public static void injectServiceApi(LogWorker target, ServiceApi serviceApi) {
        target.serviceApi = serviceApi;
    }
}
