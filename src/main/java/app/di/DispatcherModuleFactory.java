/*
 * Supplies a ResponseDispatcher from DispatcherModule, which is the path
 * NetworkConnectionComponent uses. The factory stores the module and a Context Provider, and get()
 * forwards both to the static provideResponseDispatcher. checkNotNullFromProvides throws rather
 * than return null.
 */
package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks DispatcherModule for a new ResponseDispatcher, reading the Context provider at
 * call time rather than at construction.
 */
public final class DispatcherModuleFactory implements Provider<ResponseDispatcher> {
    private final DispatcherModule dispatcherModule;

    /**
     * NetworkConnectionComponent.initialize passes its already-assigned context field here; a null
     * Provider would only fail once get() calls it.
     */
    private final Provider<Context> context;

    public DispatcherModuleFactory(DispatcherModule dispatcherModule, Provider<Context> context) {
        this.dispatcherModule = dispatcherModule;
        this.context = context;
    }

    public static DispatcherModuleFactory create(DispatcherModule dispatcherModule,
                                         Provider<Context> context) {
        return new DispatcherModuleFactory(dispatcherModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides before it is returned.
     */
    public static ResponseDispatcher provideResponseDispatcher(DispatcherModule instance,
                                                         Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        // DispatcherModule builds with new, so each call yields a separate ResponseDispatcher
        // unless the caller wraps this factory.
        return provideResponseDispatcher(dispatcherModule, context.get());
    }
}
