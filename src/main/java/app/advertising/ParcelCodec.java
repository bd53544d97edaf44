/*
 * Static helpers that write and read a boolean as one int in a Parcel; values must be read back in
 * the order they were written.
 */
package app.advertising;

import android.os.Parcel;

/**
 * Booleans travel as an int: 1 for true, 0 for false; any non-zero int reads as true.
 */
final class ParcelCodec {
    private ParcelCodec() {
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
