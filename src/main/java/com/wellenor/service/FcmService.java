package com.wellenor.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.wellenor.application.EducationApp;

import push.PushTokenProvider;

/**
 * Receives the FCM events. A new token is saved, so the next sign-in to BARS sends it.
 */
public class FcmService extends FirebaseMessagingService {

    PushTokenProvider pushTokenProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        EducationApp.getAppComponent().injectFcmService(this);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        pushTokenProvider.saveToken(token);
    }
}
