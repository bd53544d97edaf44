/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient from Firebase Performance
 * Monitoring, which the registry does not serve. It keeps the one member the app calls and enqueues
 * the call on OkHttp directly, without recording a network trace.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
