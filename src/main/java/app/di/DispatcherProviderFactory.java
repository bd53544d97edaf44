/*
 * Supplies a ResponseDispatcher from DispatcherProvider rather than DispatcherModule and is
 * otherwise shaped like DispatcherModuleFactory. The factory stores the provider object and a
 * Context Provider, and get() forwards both to the static provideResponseDispatcher. A null result
 * makes checkNotNullFromProvides throw instead of being returned.
 */
package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks DispatcherProvider for a new ResponseDispatcher. The Context is read from its
 * provider at call time, not when the factory is built.
 */
public final class DispatcherProviderFactory implements Provider<ResponseDispatcher> {
    private final DispatcherProvider dispatcherProvider;

    private final Provider<Context> context;

    public DispatcherProviderFactory(DispatcherProvider dispatcherProvider, Provider<Context> context) {
        this.dispatcherProvider = dispatcherProvider;
        this.context = context;
    }

    public static DispatcherProviderFactory create(DispatcherProvider dispatcherProvider,
                                         Provider<Context> context) {
        return new DispatcherProviderFactory(dispatcherProvider, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(DispatcherProvider instance,
                                                         Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        // Each call reaches DispatcherProvider again, so a new ResponseDispatcher comes back every
        // time unless the caller wraps this factory.
        return provideResponseDispatcher(dispatcherProvider, context.get());
    }
}
