package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Each get() goes back to the module, which re-enables collection and resets the session timeout
 * on the instance before returning it.
 */
public final class AnalyticsFactory implements t8.a_2<FirebaseAnalytics> {
    private final DatabaseModule databaseModule;

    private final t8.a_2<Context> context;

    public AnalyticsFactory(DatabaseModule databaseModule, t8.a_2<Context> context) {
        this.databaseModule = databaseModule;
        this.context = context;
    }

    public static AnalyticsFactory create(DatabaseModule databaseModule, t8.a_2<Context> context) {
        return new AnalyticsFactory(databaseModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static FirebaseAnalytics provideAnalytics(DatabaseModule instance, Context context) {
        return s8.b_2.d(instance.provideFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        return provideAnalytics(databaseModule, context.get());
    }
}
