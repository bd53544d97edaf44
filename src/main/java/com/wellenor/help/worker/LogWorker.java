/*
 * Reads the stored logs once through a LiveData observer, then makes sure a token is held and
 * sends the logs request. resultFuture is settled by whichever callback ends the chain. Refresh or
 * send errors give Result.retry, so WorkManager runs the job again with the logs still stored.
 */
package com.wellenor.help.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import com.wellenor.help.log.Log;
import com.google.common.util.concurrent.ListenableFuture;

import api.ServiceApi;
import task.ApiTask;

import java.util.List;

/**
 * Uploads stored error logs. When no access token is held it refreshes first, and it clears the
 * store once the upload call succeeds.
 */
public class LogWorker extends ListenableWorker {

    /**
     * Package-private so LogWorkerInjector can set them; startWork and uploadErrorLogs read both,
     * so they must be set before the work starts.
     */
    ServiceApi serviceApi;
    AppLogger logStore;
    /**
     * Created anew in each startWork and completed by the first callback that sets it; a set call
     * on an already completed future has no effect.
     */
    SettableFuture<Result> resultFuture;

    public LogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        EducationApp.getAppComponent().injectLogWorker(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = SettableFuture.create();

        final LiveData<List<Log>> logs = logStore.getLogs();

        // The list itself is not read: the callback only waits until the log store has delivered a
        // value, then runs the send chain once.
        logs.observeForever(new Observer<List<Log>>() {
            @Override
            public void onChanged(List<Log> list) {
                if (serviceApi != null) {
                    // Without a token, sendLogs runs only from refreshWithToken's onSuccess, so a
                    // failed refresh never reaches the upload.
                    if (serviceApi.getAccessToken() == null) {
                        serviceApi.refreshWithToken(new ApiTask() {
                            @Override
                            public void onSuccess() {
                                uploadErrorLogs();
                            }

                            @Override
                            public void onError() {
                                resultFuture.set(Result.retry());
                            }
                        });
                    } else {
                        uploadErrorLogs();
                    }
                }
                // Removing the observer inside onChanged makes each run of the worker react to a
                // single delivery.
                logs.removeObserver(this);
            }
        });

        return resultFuture;
    }

    @SuppressLint("RestrictedApi")
    private void uploadErrorLogs() {
        // The input "errorCode" defaults to 100 when the request carries none.
        serviceApi.sendLogs(getInputData().getInt("errorCode", 100), new ApiTask() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Logs are cleared only in onSuccess, so they stay stored until the send call has
                // succeeded.
                logStore.clearLogs();
                resultFuture.set(Result.success());
            }

            @Override
            public void onError() {
                resultFuture.set(Result.retry());
            }
        });
    }
}
