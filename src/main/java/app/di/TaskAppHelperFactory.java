/*
 * Adapts HandlerModule.provideAppHelper to the Provider interface. TaskComponent wraps this
 * factory with DoubleCheck and feeds it the shared Context provider. The static method lets the
 * module be called without a factory object, and it rejects a null AppHelper.
 */
package app.di;

import android.content.Context;

import app.core.AppHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks HandlerModule for a new AppHelper, reading the Context provider at call time
 * rather than at construction.
 */
public final class TaskAppHelperFactory implements Provider<AppHelper> {
    private final HandlerModule handlerModule;

    /**
     * A provider, not a Context, so construction does not force the Context to be created.
     */
    private final Provider<Context> context;

    public TaskAppHelperFactory(HandlerModule handlerModule, Provider<Context> context) {
        this.handlerModule = handlerModule;
        this.context = context;
    }

    public static TaskAppHelperFactory create(HandlerModule handlerModule, Provider<Context> context) {
        return new TaskAppHelperFactory(handlerModule, context);
    }

    /**
     * Static entry point; the module result passes through checkNotNullFromProvides.
     */
    public static AppHelper provideAppHelper(HandlerModule instance, Context context) {
        // A null AppHelper from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideAppHelper(context));
    }

    @Override
    public AppHelper get() {
        return provideAppHelper(handlerModule, context.get());
    }
}
