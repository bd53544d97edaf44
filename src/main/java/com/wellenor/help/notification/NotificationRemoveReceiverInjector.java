/*
 * A static setter that fills NotificationRemoveReceiver's package-private pushTokenProvider field;
 * it sits in the same package for that access.
 */
package com.wellenor.help.notification;

import push.PushTokenProvider;

/**
 * Writes NotificationRemoveReceiver's package-private field, so it stays in this package.
 */
public final class NotificationRemoveReceiverInjector {
    public static void injectPushTokenProvider(NotificationRemoveReceiver instance, PushTokenProvider pushTokenProvider) {
        instance.pushTokenProvider = pushTokenProvider;
    }
}
