/*
 * Binder client proxy that sends a list to a remote ListSink. It writes the list as a typed list
 * into a fresh request parcel and then sends that parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class RemoteListProxy extends BinderProxyBase implements ListSink {
    @Override
    public final void sendList(List summaries) throws RemoteException {
        Parcel parcel = newRequest();
        parcel.writeTypedList(summaries);
        send(parcel);
    }

    public RemoteListProxy(IBinder binder, String descriptor, int lineNumber) {
        super(binder, descriptor, lineNumber);
    }
}
