/*
 * Sets an FcmWorker's package-private dataSource field from outside the class.
 */
package com.wellenor.help.worker;

import push.PushTokenProvider;

public final class FcmWorkerInjector {
    public static void injectDataSource(FcmWorker target, PushTokenProvider dataSource) {
        target.dataSource = dataSource;
    }
}
