/*
 * Adapts ProvidersModule.provideResponseDispatcher to the Provider interface. get() fetches the
 * current Context and goes through the static method, which rejects a null result. Nothing is
 * cached here, so a caller that needs one shared dispatcher has to wrap this provider itself.
 */
package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * get() asks the module for a new ResponseDispatcher on every call. The Context is read from its
 * provider at call time.
 */
public final class ResponseDispatcherFactory implements Provider<ResponseDispatcher> {
    private final ProvidersModule providersModule;

    /**
     * Held as a provider rather than a Context, so the Context does not need to exist when the
     * factory is built.
     */
    private final Provider<Context> context;

    public ResponseDispatcherFactory(ProvidersModule providersModule, Provider<Context> context) {
        this.providersModule = providersModule;
        this.context = context;
    }

    /**
     * Does the same as the constructor; either may be used to wire the factory.
     */
    public static ResponseDispatcherFactory create(ProvidersModule providersModule, Provider<Context> context) {
        return new ResponseDispatcherFactory(providersModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static ResponseDispatcher provideResponseDispatcher(ProvidersModule instance, Context context) {
        // If the module returns null, this throws NullPointerException here, so the null never
        // reaches an injected field.
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(providersModule, context.get());
    }
}
