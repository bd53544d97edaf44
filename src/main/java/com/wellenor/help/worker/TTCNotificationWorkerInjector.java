/*
 * Static setters that let code outside TTCNotificationWorker fill its four package-private
 * dependencies: the card api client, the log store, the service api and the notification store.
 */
package com.wellenor.help.worker;

import api.EducationApiClient;
import api.ServiceApi;
import com.wellenor.help.log.AppLogger;
import push.PushTokenProvider;

public final class TTCNotificationWorkerInjector {
    public static void injectTtcApi(TTCNotificationWorker target, EducationApiClient ttcApi) {
        target.ttcApi = ttcApi;
    }

    public static void injectLogStore(TTCNotificationWorker target, AppLogger logStore) {
        target.logStore = logStore;
    }

    public static void injectServiceApi(TTCNotificationWorker target, ServiceApi serviceApi) {
        target.serviceApi = serviceApi;
    }

    /**
     * notificationStore is what notifyBills calls to show each bill notification.
     */
    public static void injectNotificationStore(TTCNotificationWorker target, PushTokenProvider notificationStore) {
        target.notificationStore = notificationStore;
    }
}
