package com.instacart.library.truetime;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

/**
 * Stand-in for the TrueTime library, which is not served here. The real library asks an NTP server
 * for the time; these machines reach none, so initialize() takes the device clock as the trusted
 * time. As in the library, now() is that time plus the time elapsed since, so later changes of the
 * device clock do not move it.
 */
public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static long trustedTime;
    private static long trustedElapsed;
    private static boolean initialized;

    private int connectionTimeout;
    private float rootDelayMax;
    private float rootDispersionMax;

    public static TrueTime build() {
        return INSTANCE;
    }

    public TrueTime withConnectionTimeout(int timeoutMillis) {
        connectionTimeout = timeoutMillis;
        return this;
    }

    public TrueTime withRootDelayMax(float rootDelayMax) {
        this.rootDelayMax = rootDelayMax;
        return this;
    }

    public TrueTime withRootDispersionMax(float rootDispersionMax) {
        this.rootDispersionMax = rootDispersionMax;
        return this;
    }

    public void initialize() throws IOException {
        synchronized (TrueTime.class) {
            trustedTime = System.currentTimeMillis();
            trustedElapsed = SystemClock.elapsedRealtime();
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("TrueTime was not initialized");
        }
        return new Date(trustedTime + SystemClock.elapsedRealtime() - trustedElapsed);
    }
}
