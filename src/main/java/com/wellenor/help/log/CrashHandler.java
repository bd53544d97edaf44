/*
 * Handles an uncaught exception in four steps. It writes a critical record through the injected
 * AppLogger, queues a one-off LogWorker that waits for a network, and restarts EsiaAuth with
 * CRASH_EXTRA in a new, cleared task. Finally it hands over to the handler that was the default
 * when this one was built. Dependencies are injected by the app component in the constructor, so
 * the component must exist before construction.
 */
package com.wellenor.help.log;

import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.wellenor.activity.EsiaAuth;
import com.wellenor.application.EducationApp;
import com.wellenor.help.worker.LogWorker;

import api.EducationApiClient;
import api.ServiceApi;
import app.di.ContextFactory;

/**
 * Handler of uncaught exceptions, installed by the app at its start: the crash is written to the
 * log as a critical error, LogWorker is asked to send the log once there is a network, and the app
 * is started again with CRASH_EXTRA, the intent extra that tells the main screen a crash is to be
 * reported. Then the previous handler ends the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String CRASH_EXTRA = "crash";

    ServiceApi serviceApi;
    AppLogger appLogger;
    EducationApiClient apiClient;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        // Read at construction, which always happens before this object can be installed, so this
        // is the handler that was the default before and never this object itself.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        EducationApp.getAppComponent().injectCrashHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Written first: AppLogger appends to its file synchronously, so the record is on disk
        // before anything else is tried.
        appLogger.logCriticalError(thread.getName(), getClass().getSimpleName(), throwable);

        Context context = ContextFactory.provideContext(EducationApp.getServiceLocator());
        Constraints network = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The network constraint holds the upload until a connection exists, and WorkManager keeps
        // queued work after the process ends.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(LogWorker.class).setConstraints(network).build());
        // NEW_TASK lets the start work from a context that is not an activity. CLEAR_TASK drops
        // the crashed task's screens, so EsiaAuth starts alone.
        context.startActivity(new Intent(context, EsiaAuth.class).putExtra(CRASH_EXTRA, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // The previous handler normally ends the process; if there is none, this method just
        // returns.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
