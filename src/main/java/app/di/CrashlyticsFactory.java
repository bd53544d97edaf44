/*
 * Provides FirebaseCrashlytics from DatabaseModule through the Provider interface. Unlike the
 * analytics and database factories, it needs no Context, so the module is its only field.
 */
package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrashlyticsFactory implements Provider<FirebaseCrashlytics> {
    private final DatabaseModule databaseModule;

    public CrashlyticsFactory(DatabaseModule databaseModule) {
        this.databaseModule = databaseModule;
    }

    public static CrashlyticsFactory create(DatabaseModule databaseModule) {
        return new CrashlyticsFactory(databaseModule);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static FirebaseCrashlytics provideCrashlytics(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCrashlytics());
    }

    @Override
    public FirebaseCrashlytics get() {
        // Calls the module on each get(); any reuse of the instance comes from
        // FirebaseCrashlytics.getInstance, which returns the default instance.
        return provideCrashlytics(databaseModule);
    }
}
