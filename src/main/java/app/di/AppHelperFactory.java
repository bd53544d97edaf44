/*
 * Supplies an AppHelper from ProvidersModule. The factory stores the module and a Context
 * Provider, and get() forwards both to the static provideAppHelper. checkNotNullFromProvides
 * throws if the module returns null, so callers never receive a null AppHelper.
 */
package app.di;

import android.content.Context;

import app.core.AppHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new AppHelper each call, reading the Context provider at call time
 * rather than at construction.
 */
public final class AppHelperFactory implements Provider<AppHelper> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public AppHelperFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static AppHelperFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new AppHelperFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static AppHelper provideAppHelper(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppHelper(context));
    }

    @Override
    public AppHelper get() {
        // No instance is kept between calls; each get() reaches the module again.
        return provideAppHelper(providersModule, context.get());
    }
}
