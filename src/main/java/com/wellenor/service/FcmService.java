/*
 * Android creates the service, onCreate fills its token provider from the app component, and
 * Firebase then calls onNewToken and onMessageReceived on that same instance.
 */
package com.wellenor.service;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wellenor.application.EducationApp;
import com.wellenor.help.worker.FcmWorker;

import java.util.HashMap;

import push.PushTokenProvider;

/**
 * Receives the FCM events. A new token is saved, so the next sign-in to BARS sends it; the data of
 * a message goes to FcmWorker, which shows it.
 */
public class FcmService extends FirebaseMessagingService {

    PushTokenProvider pushTokenProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any callback, because onNewToken uses the injected provider.
        EducationApp.getAppComponent().injectFcmService(this);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        pushTokenProvider.saveToken(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // getData is a map of strings. It is copied into a Map<String, Object> because that is the
        // type Data.Builder.putAll takes. build() throws if the payload goes over WorkManager's
        // Data size limit.
        Data data = new Data.Builder().putAll(new HashMap<String, Object>(message.getData())).build();
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(FcmWorker.class).setInputData(data).build());
    }
}
