/*
 * Builds a session ID from a 10-byte block holding 4 bytes of epoch seconds, 2 of milliseconds, 2
 * of a process-wide counter and 2 of the process ID. The first 20 hex characters of that block are
 * followed by the first 12 of IoUtils.hashString of the device ID, and the result is uppercased.
 * The ID is stored in a static field, so each new instance replaces the value that every
 * instance's toString returns.
 */
package app.session;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/*
    Generate session Id
 */

class SessionIdGenerator {

    private final static AtomicLong counter = new AtomicLong(0);
    private static String sessionId;

    SessionIdGenerator(DeviceInfo deviceInfo) {
        byte[] buffer = new byte[10];
        putTimestamp(buffer);
        putCounter(buffer);
        putProcessId(buffer);

        String deviceIdHexStr = IoUtils.hashString(deviceInfo.getDeviceId());
        String bytesHexStr = IoUtils.toHex(buffer);

        // The three slices rejoin characters 0 to 20 of the block's hex in order, giving 20 block
        // characters and then 12 device characters, 32 in all.
        String sessionIdHex = String.format(
                Locale.US,
                "%s%s%s%s",
                bytesHexStr.substring(0, 12),
                bytesHexStr.substring(12, 16),
                bytesHexStr.subSequence(16, 20),
                deviceIdHexStr.substring(0, 12)
        );

        sessionId = sessionIdHex.toUpperCase(Locale.US);
    }

    private static byte[] toIntBytes(long value) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt((int) value);
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);

        return bb.array();
    }

    private static byte[] toShortBytes(long value) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort((short) value);
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);

        return bb.array();
    }

    private void putProcessId(byte[] buffer) {
        // Only the low 16 bits of the PID are kept; for example, PID 70000 (0x11170) becomes
        // 0x1170.
        byte[] processIdBuffer = toShortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());

        buffer[8] = processIdBuffer[0];
        buffer[9] = processIdBuffer[1];
    }

    private void putCounter(byte[] buffer) {
        // Only the low 16 bits of the counter are kept, so this field wraps every 65536 IDs.
        byte[] counterBuffer = toShortBytes(counter.incrementAndGet());

        buffer[6] = counterBuffer[0];
        buffer[7] = counterBuffer[1];
    }

    private void putTimestamp(byte[] buffer) {
        long time = new Date().getTime();
        // For example, 1500 ms since the epoch gives 1 second and 500 mills (0x01F4), which is
        // stored big-endian as 01 F4.
        long seconds = time / 1000;
        long mills = time % 1000;
        byte[] timeBuffer = toIntBytes(seconds);

        buffer[0] = timeBuffer[0];
        buffer[1] = timeBuffer[1];
        buffer[2] = timeBuffer[2];
        buffer[3] = timeBuffer[3];

        byte[] millsBuffer = toShortBytes(mills);

        buffer[4] = millsBuffer[0];
        buffer[5] = millsBuffer[1];
    }

    @Override
    public String toString() {
        return sessionId;
    }
}
