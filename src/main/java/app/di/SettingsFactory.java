package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new ResponseDispatcher on every call. The Context is read from its
 * provider at call time.
 */
public final class SettingsFactory implements Provider<ResponseDispatcher> {
    private final ProvidersModule providersModule;

    private final Provider<Context> context;

    public SettingsFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    public static SettingsFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new SettingsFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static ResponseDispatcher provideSettings(ProvidersModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideSettings(providersModule, context.get());
    }
}
