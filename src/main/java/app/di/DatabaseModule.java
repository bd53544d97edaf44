/*
 * Builds the Room database, the Firebase handles and a thread pool, and keeps no state between
 * calls.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.wellenor.help.room.AppDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DatabaseModule {

    public AppDatabase provideAppDatabase(Context context) {
        // The database file is app.db. When no migration path exists for a schema change, Room
        // drops and recreates the tables, losing the stored rows.
        return Room
                .databaseBuilder(context, AppDatabase.class, "app.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public FirebaseAnalytics provideFirebaseAnalytics(Context c) {
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(c);
        instance.setAnalyticsCollectionEnabled(true);
        // 600000 ms is ten minutes of inactivity before a new analytics session starts.
        instance.setSessionTimeoutDuration(600000L);
        return instance;
    }

    public FirebaseCrashlytics provideCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public Executor provideExecutor() {
        // Each call creates a new pool of three threads.
        return Executors.newFixedThreadPool(3);
    }

}
