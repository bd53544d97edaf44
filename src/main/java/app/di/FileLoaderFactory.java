package app.di;

import android.content.Context;

import api.EducationApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds through the module on every call and reads the Context from its provider at that
 * moment, not at construction.
 */
public final class FileLoaderFactory implements Provider<EducationApiClient> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public FileLoaderFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static FileLoaderFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new FileLoaderFactory(providersModule, context);
    }

    /**
     * Static so callers can provide without a factory instance. The result passes through
     * checkNotNullFromProvides before it is returned.
     */
    public static EducationApiClient provideFileLoader(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideFileLoader(context));
    }

    @Override
    public EducationApiClient get() {
        return provideFileLoader(providersModule, context.get());
    }
}
