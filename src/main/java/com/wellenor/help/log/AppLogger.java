/*
 * Collects log records in memory and in a JSON file with one record per line in the app's files
 * directory. Each record is mirrored to logcat and, when a throwable is attached, to Crashlytics.
 * Every public logging method funnels into record, which appends to the list and the file under
 * the list's lock and then posts a fresh copy through getLogs. clearLogs empties both under the
 * same lock. The analytics methods add Firebase calls, which are skipped when Firebase cannot be
 * reached, and the constructor reloads the file so that records survive a restart until they are
 * cleared.
 */
package com.wellenor.help.log;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wellenor.application.EducationApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.di.ContextFactory;

/**
 * The app's log. Every entry goes to logcat and into the list of records that LogWorker uploads to
 * the log service (getLogs, clearLogs), kept in a file (one JSON record a line) so that the records
 * of a crash outlive the process. Events, screen views and user properties also go to
 * Firebase Analytics, errors to Crashlytics, while Firebase is set up.
 *
 * The screens call it under several names: log/logAction/logInfo, debug/d, error/e/logError/
 * logException/logOsErrorWithDetails; each group writes the same kind of record.
 */
public class AppLogger {

    /**
     * Its own monitor is the only lock here, shared by record and clearLogs.
     */
    private final List<Log> records = new ArrayList<>();
    /**
     * Observers always receive a copy, so later appends to records never change a list they
     * already hold.
     */
    private final MutableLiveData<List<Log>> logs;
    private final File file;

    public AppLogger() {
        file = new File(ContextFactory.provideContext(EducationApp.getServiceLocator()).getFilesDir(), "logs.json");
        // A missing file throws FileNotFoundException, which is caught below, so the first start
        // begins with an empty list.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // A line that fails to parse throws and ends the loop. Lines after it are not
                // loaded into memory, although they stay in the file.
                records.add(LoganSquare.parse(line, Log.class));
            }
        } catch (IOException noneKept) {
            // no file yet, or the records read up to a broken line are kept
        }
        // Starts with a copy of what was reloaded, so a first observer sees the old records at
        // once.
        logs = new MutableLiveData<>(new ArrayList<>(records));
    }

    /**
     * The stored records, oldest first; a new list is posted after every change.
     */
    public LiveData<List<Log>> getLogs() {
        return logs;
    }

    public void clearLogs() {
        // Holding the lock keeps a concurrent record from landing between clearing the list and
        // deleting the file, which would put the two out of step.
        synchronized (records) {
            records.clear();
            file.delete();
            logs.postValue(new ArrayList<>());
        }
    }

    /* Plain records. */

    public void log(String tag, String message) {
        record(Log.TYPE_INFO, tag, null, message, null);
    }

    public void logAction(String tag, String message) {
        log(tag, message);
    }

    public void logInfo(String tag, String message) {
        log(tag, message);
    }

    public void debug(String tag, String message) {
        record(Log.TYPE_DEBUG, tag, null, message, null);
    }

    public void d(String tag, String message) {
        debug(tag, message);
    }

    /* Errors. caller is the method that caught the exception. */

    public void error(String tag, String caller, Exception exception) {
        // String.valueOf turns the exception into its toString text, or "null" for a null
        // exception, and uses that as the message.
        error(tag, caller, String.valueOf(exception), exception);
    }

    public void error(String tag, String caller, String message, Exception exception) {
        record(Log.TYPE_ERROR, tag, caller, message, exception);
    }

    public void e(String tag, String caller, Exception exception) {
        error(tag, caller, exception);
    }

    public void logError(String tag, String caller, Exception exception) {
        error(tag, caller, exception);
    }

    public void logError(String tag, String caller, String message, Exception exception) {
        error(tag, caller, message, exception);
    }

    public void logException(String tag, String caller, Exception exception) {
        error(tag, caller, exception);
    }

    public void logOsErrorWithDetails(String tag, String caller, String message, Exception exception) {
        error(tag, caller, message, exception);
    }

    /**
     * A request that failed; path is the server path it went to.
     */
    public void logServerError(String tag, String path, Exception exception) {
        // The path takes the place of the caller, so the logcat text reads "path: message".
        record(Log.TYPE_SERVER_ERROR, tag, path, String.valueOf(exception), exception);
    }

    /**
     * An error that ends the app, such as an uncaught exception. The log service receives the
     * records up to the last of these.
     */
    public void logCriticalError(String tag, String caller, Throwable throwable) {
        record(Log.TYPE_CRITICAL_ERROR, tag, caller, String.valueOf(throwable), throwable);
    }

    /* Analytics. */

    public void logEvent(String name, String value) {
        record(Log.TYPE_EVENT, name, null, value, null);
        FirebaseAnalytics analytics = analytics();
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.VALUE, value);
            // The name is cleaned to the analytics rules, and the value is sent under the VALUE
            // parameter.
            analytics.logEvent(eventName(name), params);
        }
    }

    public void logScreenView(String screen, String detail) {
        // Also kept as an event record, so the log holds the trail of screens.
        record(Log.TYPE_EVENT, screen, null, "screen view " + detail, null);
        FirebaseAnalytics analytics = analytics();
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
            params.putString(FirebaseAnalytics.Param.CONTENT, detail);
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics analytics = analytics();
        if (analytics != null) {
            analytics.setUserProperty(name, value);
        }
    }

    /**
     * The same id goes to both Analytics and Crashlytics, each only when available.
     */
    public void setUserId(String userId) {
        FirebaseAnalytics analytics = analytics();
        if (analytics != null) {
            analytics.setUserId(userId);
        }
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.setUserId(userId);
        }
    }

    public void setAccountId(String accountId) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.setCustomKey("account_id", accountId);
        }
    }

    private void record(String type, String tag, String method, String message, Throwable throwable) {
        // Example: method "onLoad" and message "timeout" give "onLoad: timeout" for logcat, while
        // the stored record keeps method and message apart.
        String text = method != null ? method + ": " + message : message;
        // Debug records use logcat's debug level even with a throwable. Otherwise any throwable
        // selects the error level with its stack trace, and the rest go to info. String.valueOf
        // keeps a null tag or text from reaching logcat.
        if (Log.TYPE_DEBUG.equals(type)) {
            android.util.Log.d(String.valueOf(tag), String.valueOf(text));
        } else if (throwable != null) {
            android.util.Log.e(String.valueOf(tag), String.valueOf(text), throwable);
        } else {
            android.util.Log.i(String.valueOf(tag), String.valueOf(text));
        }

        // Every record with a throwable also becomes a non-fatal Crashlytics report when
        // Crashlytics is available.
        if (throwable != null) {
            FirebaseCrashlytics crashlytics = crashlytics();
            if (crashlytics != null) {
                crashlytics.recordException(throwable);
            }
        }

        Log log = new Log(type, tag, method, message);
        // The list append, the file append and the post all happen under one lock, so the file
        // order matches the list order and each posted copy is complete.
        synchronized (records) {
            records.add(log);
            // The file is opened in append mode for each record, so each record is on disk before
            // record returns. This is what lets a record written just before the process dies be
            // read back on the next start.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(LoganSquare.serialize(log) + "\n");
            } catch (IOException e) {
                // A failed write is reported only to logcat; the record still stays in memory for
                // this run.
                android.util.Log.e(AppLogger.class.getSimpleName(), "record not kept", e);
            }
            logs.postValue(new ArrayList<>(records));
        }
    }

    /**
     * Analytics event names allow letters, digits and underscores, up to 40 characters.
     */
    private static String eventName(String name) {
        // Example: " open screen: Marks " trims to "open screen: Marks", and the ": " run becomes
        // a single underscore, giving "open_screen_Marks". A null name becomes "null".
        String eventName = String.valueOf(name).trim().replaceAll("[^A-Za-z0-9_]+", "_");
        // Longer names keep only their first 40 characters.
        return eventName.length() > 40 ? eventName.substring(0, 40) : eventName;
    }

    /**
     * Null while Firebase is not set up (no FirebaseApp, or the component is missing).
     */
    private static FirebaseAnalytics analytics() {
        try {
            // FirebaseApp.getInstance throws IllegalStateException when Firebase was never
            // initialised, and the catch turns that into null.
            return FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Same pattern as analytics: any runtime failure from getInstance means no Crashlytics, and
     * callers skip it.
     */
    private static FirebaseCrashlytics crashlytics() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
