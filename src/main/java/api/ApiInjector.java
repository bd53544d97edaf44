/*
 * Static setters, each writing one of ServiceApi's injected fields on the given instance. They
 * reach the package-private fields because they share its package. Each one assigns the value
 * directly and does not check it for null.
 */
package api;

import com.wellenor.help.log.AppLogger;

import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;

import app.core.AppHelper;
import app.core.EsiaSessionStore;

public final class ApiInjector {
    @SuppressWarnings("unused")
    public static void setStorage(ServiceApi instance, AppHelper value) {
        instance.storage = value;
    }

    @SuppressWarnings("unused")
    public static void setSession(ServiceApi instance, EsiaSessionStore value) {
        instance.session = value;
    }

    @SuppressWarnings("unused")
    public static void setDispatcher(ServiceApi instance, ResponseDispatcher value) {
        instance.dispatcher = value;
    }

    @SuppressWarnings("unused")
    public static void setAppLogger(ServiceApi instance, AppLogger value) {
        instance.appLogger = value;
    }

    @SuppressWarnings("unused")
    public static void setGuard(ServiceApi instance, NetworkConnectionLiveData value) {
        instance.guard = value;
    }
}
