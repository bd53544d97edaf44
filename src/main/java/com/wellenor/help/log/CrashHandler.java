package com.wellenor.help.log;

import com.wellenor.application.EducationApp;

import api.EducationApiClient;
import api.ServiceApi;

/**
 * Handler of uncaught exceptions: the crash is written to the log as a critical error (so the next
 * log upload ends with it), then the previous handler ends the app as usual. CRASH_EXTRA is the
 * intent extra that tells the main screen a crash is to be reported.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String CRASH_EXTRA = "crash";

    ServiceApi serviceApi;
    AppLogger appLogger;
    EducationApiClient apiClient;

    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        EducationApp.getAppComponent().injectLogSink(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        appLogger.logCriticalError(thread.getName(), getClass().getSimpleName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
