/*
 * Runs as a WorkManager job that takes a message from its input data and decides whether to show
 * it as a notification. startWork picks the text from the "body" or "alert" key. If that text is
 * not blank, it asks dataSource for the stored push messages for it through a LiveData, and the
 * first non-null list decides the outcome. An empty list leads to handleMessage, which shows the
 * notification or asks for a retry. A non-empty list ends the job as success with nothing shown.
 * Every path completes the single resultFuture created for the run.
 */
package com.wellenor.help.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.wellenor.application.EducationApp;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Map;

import db.PushMessage;
import notification.NotificationHelper;
import push.PushTokenProvider;

@SuppressLint("RestrictedApi")
public class FcmWorker extends ListenableWorker {

    private final Context context;
    /**
     * Package-private so FcmWorkerInjector can assign it; observeMessages and handleMessage both
     * read it.
     */
    PushTokenProvider dataSource;
    private SettableFuture<Result> resultFuture;

    public FcmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;

        EducationApp.getAppComponent().injectFcmWorker(this);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // A fresh future for each run. It is returned at once and completed later from the
        // observer callback, or at once when there is no message.
        resultFuture = SettableFuture.create();

        String msg = null;
        final Data data = getInputData();

        Map<String, Object> keyValues = data.getKeyValueMap();
        if (keyValues.size() != 0) {
            if (keyValues.containsKey("body")) {
                msg = data.getString("body");
            }
            // Checked after "body", so when both keys are present "alert" wins: {body: "a", alert:
            // "b"} gives "b".
            if (keyValues.containsKey("alert")) {
                msg = data.getString("alert");
            }
            // Blank text such as "  " falls through to the failure result below.
            if (msg != null && !msg.trim().isEmpty()) {
                observeMessages(msg);
                return resultFuture;
            }
        }

        // Without a message there is nothing to show.
        resultFuture.set(Result.failure());
        return resultFuture;
    }

    private void observeMessages(final String message) {
        final LiveData<List<PushMessage>> messages = dataSource.getMessages(message);
        // observeForever needs no lifecycle owner and must be called on the main thread, which is
        // where WorkManager calls startWork.
        messages.observeForever(new Observer<List<PushMessage>>() {
            @Override
            public void onChanged(List<PushMessage> list) {
                // A null list leaves the observer registered, so it keeps waiting for the next
                // value.
                if (list == null) {
                    return;
                }

                if (list.isEmpty()) {
                        /*
                          Если нет сообщения, то нам нужно его показать
                         */
                    handleMessage(message);
                } else {
                    /*
                      В противном случае нотификация показываться не будет
                     */
                    resultFuture.set(Result.success());
                }

                // Removed after the first non-null list, so the result is decided once and this
                // observer no longer ties the LiveData to the worker.
                messages.removeObserver(this);
            }
        });
    }

    private void handleMessage(String message) {
        // The same 2 is passed to shouldNotify and showNotification; when shouldNotify refuses,
        // the job asks WorkManager to run it again later.
        if (new NotificationHelper().shouldNotify(message, 2, 1)) {
            dataSource.showNotification(message, 2);
            resultFuture.set(Result.success());
        } else {
            resultFuture.set(Result.retry());
        }
    }
}
