/*
 * Client side of the advertising-ID binder interface: each call writes the interface token,
 * transacts with a fixed code and reads one value from the reply.
 */
package app.advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteBinderProxy implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean setAdTrackingLimited(boolean adTrackingLimited) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelCodec.writeBoolean(data, true);
        Parcel reply = transactAndRead(2, data);
        boolean result = ParcelCodec.readBoolean(reply);
        // transactAndRead recycles the request but hands the reply to the caller, so it is
        // recycled here once read.
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
