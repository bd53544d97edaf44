/*
 * Hides where the device id comes from behind a single getter.
 */
package app.session;

/**
 * Source of the device id that SessionIdGenerator hashes into the session id.
 */
interface DeviceInfo {
    String getDeviceId();
}
