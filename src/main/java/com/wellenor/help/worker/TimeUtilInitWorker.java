/*
 * Initializes the TrueTime network clock in the background and, if that fails, queues a fresh
 * attempt of itself under a unique name. startWork hands the future it returns to a new thread,
 * and initTrueTime completes that future with success or failure.
 */
package com.wellenor.help.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.instacart.library.truetime.TrueTime;

import java.util.concurrent.TimeUnit;

public class TimeUtilInitWorker extends ListenableWorker {
    public TimeUtilInitWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> result = SettableFuture.create();
        // TrueTime's initialize makes a blocking network request, and startWork is called on the
        // main thread, so the call runs on its own thread.
        new Thread(() -> initTrueTime(result)).start();
        return result;
    }

    private void initTrueTime(SettableFuture<Result> resultFuture) {
        try {
            TrueTime.build().withConnectionTimeout(5000).withRootDelayMax(1000).withRootDispersionMax(1000).initialize();
            resultFuture.set(Result.success());
        } catch (Exception e) {
            e.printStackTrace();
            // The retry is queued before failure is reported. It is its own request with a network
            // constraint and a 5 second delay, rather than Result.retry.
            scheduleRetry();
            resultFuture.set(Result.failure());
        }
    }

    private void scheduleRetry() {
        try {
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            final OneTimeWorkRequest trueTimeWork = new OneTimeWorkRequest
                    .Builder(TimeUtilInitWorker.class)
                    .addTag("timeUtilInitWorker")
                    .setInitialDelay(5, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build();

            // REPLACE keeps a single pending "timeUtilInitWorker" request even after repeated
            // failures. Errors while queueing are only printed, so the current run still ends as
            // failure.
            WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("timeUtilInitWorker", ExistingWorkPolicy.REPLACE, trueTimeWork);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
