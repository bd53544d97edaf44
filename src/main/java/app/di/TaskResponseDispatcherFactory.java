/*
 * Adapts HandlerModule.provideResponseDispatcher to the Provider interface. It differs from
 * ResponseDispatcherFactory only in drawing the dispatcher from HandlerModule rather than from
 * ProvidersModule. TaskComponent wraps it with DoubleCheck and passes it the Context provider
 * shared with the AppHelper factory.
 */
package app.di;

import android.content.Context;

import network.ResponseDispatcher;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks HandlerModule for a new ResponseDispatcher, reading the Context provider at call
 * time rather than at construction.
 */
public final class TaskResponseDispatcherFactory implements Provider<ResponseDispatcher> {
    private final HandlerModule handlerModule;

    /**
     * Read only inside get(), so the Context is resolved lazily.
     */
    private final Provider<Context> context;

    public TaskResponseDispatcherFactory(HandlerModule handlerModule, Provider<Context> context) {
        this.handlerModule = handlerModule;
        this.context = context;
    }

    public static TaskResponseDispatcherFactory create(HandlerModule handlerModule, Provider<Context> context) {
        return new TaskResponseDispatcherFactory(handlerModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static ResponseDispatcher provideResponseDispatcher(HandlerModule instance, Context context) {
        // A null dispatcher from the module throws NullPointerException here and is never
        // injected.
        return Preconditions.checkNotNullFromProvides(instance.provideResponseDispatcher(context));
    }

    @Override
    public ResponseDispatcher get() {
        return provideResponseDispatcher(handlerModule, context.get());
    }
}
