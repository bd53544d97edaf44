/*
 * Supplies a FirebaseAnalytics instance by asking DatabaseModule to build one from a Context taken
 * from the injected provider. get() runs the static provideAnalytics path, which throws
 * NullPointerException on a null result.
 */
package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<FirebaseAnalytics> {
    private final DatabaseModule databaseModule;

    /**
     * Read on every get() rather than at construction, so the Context is resolved only when
     * analytics is actually requested.
     */
    private final Provider<Context> context;

    public AnalyticsFactory(DatabaseModule databaseModule, Provider<Context> context) {
        this.databaseModule = databaseModule;
        this.context = context;
    }

    public static AnalyticsFactory create(DatabaseModule databaseModule, Provider<Context> context) {
        return new AnalyticsFactory(databaseModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static FirebaseAnalytics provideAnalytics(DatabaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        return provideAnalytics(databaseModule, context.get());
    }
}
