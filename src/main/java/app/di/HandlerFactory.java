package app.di;

import android.os.Handler;

public final class HandlerFactory implements t8.a_2<Handler> {

    /**
     * Static helper: each call yields a new main-looper Handler.
     */
    public static Handler provideHandler(HandlerModule instance) {
        return s8.b_2.d(instance.provideHandler());
    }

}
