/*
 * Static-only helper that returns HandlerModule's Handler and throws NullPointerException if the
 * module returns null.
 */
package app.di;

import android.os.Handler;

import dagger.internal.Preconditions;

public final class HandlerFactory {

    public static Handler provideHandler(HandlerModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideHandler());
    }

}
