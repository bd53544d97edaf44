/*
 * Static setters that fill the package-private collaborator fields of an EducationApiClient from
 * outside the class: preferences, response dispatcher, error logger, network checker, session and
 * push token provider. Each one only stores the reference it is given and replaces any earlier
 * one. The client's request methods read these fields, so they need to be set before any request
 * is made.
 */
package api;

import com.wellenor.help.log.AppLogger;

import app.core.AppHelper;

import network.NetworkConnectionLiveData;
import network.ResponseDispatcher;

import push.PushTokenProvider;

public final class ApiClientInjector {
    public static void setPreferences(EducationApiClient instance, AppHelper helper) {
        instance.preferences = helper;
    }

    public static void setDispatcher(EducationApiClient instance, ResponseDispatcher dispatcher) {
        instance.responseDispatcher = dispatcher;
    }

    public static void setErrorLogger(EducationApiClient instance, AppLogger logger) {
        instance.errorLogger = logger;
    }

    public static void setNetworkChecker(EducationApiClient instance, NetworkConnectionLiveData checker) {
        instance.networkChecker = checker;
    }

    public static void setSession(EducationApiClient instance, ServiceApi session) { instance.session = session;}

    public static void setPushTokenProvider(EducationApiClient instance, PushTokenProvider pushTokenProvider ){
        instance.pushTokenProvider = pushTokenProvider;
    }

}
