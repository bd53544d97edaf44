/*
 * Binder contract for reading the advertising ID and setting the tracking-limit flag.
 */
package app.advertising;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;
    boolean setAdTrackingLimited(boolean adTrackingLimited) throws RemoteException;
}
