/*
 * Assigns CacheStore's context and logger fields directly, with one static setter per field; being
 * in the same package lets it reach those protected fields.
 */
package app.utils;

import android.content.Context;

import com.wellenor.help.log.AppLogger;

public final class CacheStoreInjector {
    public static void injectContext(CacheStore instance, Context param) {
        instance.context = param;
    }

    public static void injectLogger(CacheStore instance, AppLogger param) {
        instance.logger = param;
    }
}
