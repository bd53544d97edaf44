/*
 * Serves the Context held by AppContextModule as a Provider. get() goes through the static
 * provideContext, which throws NullPointerException when the module holds a null Context.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
    private final AppContextModule appContextModule;

    public ContextFactory(AppContextModule appContextModule) {
        this.appContextModule = appContextModule;
    }

    public static ContextFactory create(AppContextModule appContextModule) {
        return new ContextFactory(appContextModule);
    }

    /**
     * The value passes through checkNotNullFromProvides before it is returned.
     */
    public static Context provideContext(AppContextModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.context());
    }

    @Override
    public Context get() {
        // Nothing is cached here: every get() reads the module again.
        return provideContext(appContextModule);
    }
}
