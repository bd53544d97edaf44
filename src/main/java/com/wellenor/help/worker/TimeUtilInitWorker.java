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
import com.instacart.library.truetime.e_2;

import java.util.concurrent.TimeUnit;

/**
 * Runs initTrueTime and, on any failure, queues another attempt of the same worker.
 */
public class TimeUtilInitWorker extends ListenableWorker {
    public TimeUtilInitWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> result = SettableFuture.create();
        // startWork runs on the main thread, so initTrueTime gets its own thread to keep its work
        // off it.
        new Thread(() -> initTrueTime(result)).start();
        return result;
    }

    private void initTrueTime(SettableFuture<Result> resultFuture) {
        try {
            e_2.c().m(5000).k(1000).l(1000).e();
            resultFuture.set(Result.c());
        } catch (Exception e) {
            e.printStackTrace();
            // The retry is queued before the future is set.
            scheduleRetry();
            resultFuture.set(Result.a());
        }
    }

    private void scheduleRetry() {
        try {
            // The retry waits for a network connection.
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // The tag and unique name "timeUtilInitWorker" identify the retry.
            final OneTimeWorkRequest trueTimeWork = new OneTimeWorkRequest
                    .Builder(TimeUtilInitWorker.class)
                    .addTag("timeUtilInitWorker")
                    .k(5, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build();

            WorkManager.getInstance(getApplicationContext()).d("timeUtilInitWorker", ExistingWorkPolicy.REPLACE, trueTimeWork);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
