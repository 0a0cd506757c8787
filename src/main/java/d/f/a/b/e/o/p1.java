/*
 * Android binder interface returning a wrapped value and an integer version.
 */
package d.f.a.b.e.o;

import android.os.IInterface;
import android.os.RemoteException;

public interface p1 extends IInterface {
    d.f.a.b.f.b getWrappedValue() throws RemoteException;

    int getVersion() throws RemoteException;
}
