package app.di;

import android.content.Context;

import app.core.AppHelper;

/**
 * Each get() asks HandlerModule for a new AppHelper, reading the Context provider at call time
 * rather than at construction.
 */
public final class HandlerProviderFactory implements t8.a_2<AppHelper> {
    private final HandlerModule handlerModule;

    private final t8.a_2<Context> context;

    public HandlerProviderFactory(HandlerModule handlerModule, t8.a_2<Context> context) {
        this.handlerModule = handlerModule;
        this.context = context;
    }

    public static HandlerProviderFactory create(HandlerModule handlerModule, t8.a_2<Context> context) {
        return new HandlerProviderFactory(handlerModule, context);
    }

    /**
     * Static entry point; the module result passes through s8.b_2.d.
     */
    public static AppHelper provideAppHelper(HandlerModule instance, Context context) {
        return s8.b_2.d(instance.provideAppHelper(context));
    }

    @Override
    public AppHelper get() {
        return provideAppHelper(handlerModule, context.get());
    }
}
