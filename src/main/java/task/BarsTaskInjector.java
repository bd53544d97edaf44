/*
 * Each setter writes one BarsTask field as given, null included. handler must be set before start
 * is called from a background thread, because start posts through it.
 */
package task;

import android.content.Context;
import android.os.Handler;

import app.core.AppHelper;

import network.ResponseDispatcher;

/**
 * Writes BarsTask's injected fields, most of them package-private, so it stays in package task.
 */
public final class BarsTaskInjector {
    public static void injectAppHelper(BarsTask instance, AppHelper appHelper) {
        instance.appHelper = appHelper;
    }

    public static void injectContext(BarsTask instance, Context context) {
        instance.context = context;
    }

    public static void injectHandler(BarsTask instance, Handler handler) {
        instance.handler = handler;
    }

    public static void injectDispatcher(BarsTask instance, ResponseDispatcher dispatcher) {
        instance.dispatcher = dispatcher;
    }
}
