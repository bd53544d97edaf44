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
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelCodec.writeBoolean(obtainRequestParcel, true);
        // The reply holds one boolean, read through ParcelCodec before the reply is recycled.
        Parcel transactAndRead = transactAndRead(2, obtainRequestParcel);
        boolean result = ParcelCodec.readBoolean(transactAndRead);
        transactAndRead.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        // The reply carries the ID as a string, and it is recycled after reading.
        Parcel transactAndRead = transactAndRead(1, obtainRequestParcel());
        String readString = transactAndRead.readString();
        transactAndRead.recycle();
        return readString;
    }
}
