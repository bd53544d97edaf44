/*
 * Sets the token provider of an FcmService from outside the class.
 */
package com.wellenor.service;

import push.PushTokenProvider;

/**
 * Writes FcmService's package-private field, so it stays in this package.
 */
public final class FcmService_MembersInjector {
    public static void injectPushTokenProvider(FcmService instance, PushTokenProvider pushTokenProvider) {
        instance.pushTokenProvider = pushTokenProvider;
    }
}
