package app.di;

import android.content.Context;

import api.ServiceApi;

/**
 * get() asks the module for a new ServiceApi on every call. The Context is read from its provider
 * at call time.
 */
public final class CrashReporterFactory implements t8.a_2<ServiceApi> {
    private final ProvidersModule providersModule;

    private final t8.a_2<Context> context;

    public CrashReporterFactory(ProvidersModule providersModule, t8.a_2<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static CrashReporterFactory create(ProvidersModule providersModule, t8.a_2<Context> context) {
        return new CrashReporterFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static ServiceApi provideCrashReporter(ProvidersModule instance, Context context) {
        return s8.b_2.d(instance.provideCrashReporter(context));
    }

    @Override
    public ServiceApi get() {
        return provideCrashReporter(providersModule, context.get());
    }
}
