/*
 * Supplies an EducationApiClient from ProvidersModule. create() and the constructor only store the
 * module and a Context Provider, and get() passes both to the static provideApiClient. If the
 * module returns null, checkNotNullFromProvides throws instead of returning null.
 */
package app.di;

import android.content.Context;

import api.EducationApiClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() builds through the module on every call and reads the Context from its provider at that
 * moment, not at construction.
 */
public final class ApiClientFactory implements Provider<EducationApiClient> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public ApiClientFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    /**
     * Same result as calling the constructor, offered as a static method.
     */
    public static ApiClientFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new ApiClientFactory(providersModule, context);
    }

    /**
     * Static so callers can provide without a factory instance. The result passes through
     * checkNotNullFromProvides before it is returned.
     */
    public static EducationApiClient provideApiClient(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideApiClient(context));
    }

    @Override
    public EducationApiClient get() {
        // Every call reaches the module again, so this factory keeps no client between calls.
        return provideApiClient(providersModule, context.get());
    }
}
