/*
 * Handles the broadcast for a removed notification. Each call has the app component fill
 * pushTokenProvider, because the system creates the receiver through its no-argument constructor.
 */
package com.wellenor.help.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellenor.application.EducationApp;

import push.PushTokenProvider;

/**
 * Receives the broadcast sent when the user removes one of the app's notifications.
 */
public class NotificationRemoveReceiver extends BroadcastReceiver {

    PushTokenProvider pushTokenProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        EducationApp.getAppComponent().injectNotificationReceiver(this);
    }
}
