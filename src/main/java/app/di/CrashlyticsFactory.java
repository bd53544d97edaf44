package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Needs no Context: each get() returns FirebaseCrashlytics' default instance by way of the module.
 */
public final class CrashlyticsFactory implements t8.a_2<FirebaseCrashlytics> {
    private final DatabaseModule databaseModule;

    public CrashlyticsFactory(DatabaseModule databaseModule) {
        this.databaseModule = databaseModule;
    }

    public static CrashlyticsFactory create(DatabaseModule databaseModule) {
        return new CrashlyticsFactory(databaseModule);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static FirebaseCrashlytics provideCrashlytics(DatabaseModule instance) {
        return s8.b_2.d(instance.provideCrashlytics());
    }

    @Override
    public FirebaseCrashlytics get() {
        return provideCrashlytics(databaseModule);
    }
}
