package app.di;

import android.content.Context;

/**
 * Every get() returns the Context held by AppContextModule. No new Context is created here.
 */
public final class ContextFactory implements t8.a_2<Context> {
    private final AppContextModule appContextModule;

    public ContextFactory(AppContextModule appContextModule) {
        this.appContextModule = appContextModule;
    }

    public static ContextFactory create(AppContextModule appContextModule) {
        return new ContextFactory(appContextModule);
    }

    /**
     * The value passes through s8.b_2.d before it is returned.
     */
    public static Context provideContext(AppContextModule instance) {
        return s8.b_2.d(instance.context());
    }

    @Override
    public Context get() {
        return provideContext(appContextModule);
    }
}
