package app.di;

import android.content.Context;

import api.ServiceApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new ServiceApi on every call. The Context is read from its provider
 * at call time.
 */
public final class CrashReporterFactory implements Provider<ServiceApi> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public CrashReporterFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static CrashReporterFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new CrashReporterFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static ServiceApi provideCrashReporter(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideCrashReporter(context));
    }

    @Override
    public ServiceApi get() {
        return provideCrashReporter(providersModule, context.get());
    }
}
