/*
 * Plain field setters used for injection; each one overwrites its field with no checks, so a null
 * is stored as given.
 */
package push;

import android.content.Context;

import com.wellenor.help.log.AppLogger;

/**
 * Writes AdapterHolder's package-private fields, so it stays in package push.
 */
public final class AdapterHolderInjector {
    public static void injectContext(AdapterHolder instance, Context context) {
        instance.context = context;
    }

    public static void injectAppLogger(AdapterHolder instance, AppLogger appLogger) {
        instance.appLogger = appLogger;
    }
}
