/*
 * Base for binder services in the same process: asBinder returns the object itself, so local
 * callers get the implementation directly.
 */
package app.advertising;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: the object is its own binder.
 */
public abstract class BinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }
}
