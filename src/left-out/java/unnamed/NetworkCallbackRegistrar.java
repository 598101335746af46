/*
 * Ties a connectivity listener to lifecycle callbacks. register adds the listener to the registry
 * for the application context. unregister removes it, and once no listeners remain it also
 * releases the system network callback. onIdle does nothing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class NetworkCallbackRegistrar implements LifecycleCallbacks {

    public final Context appContext;
    public final ConnectivityListener callback;

    public NetworkCallbackRegistrar(Context context, ConnectivityListener callback) {
        // The application context is stored, so every registry lookup uses the same context
        // whichever component created this object.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void register() {
        Context ctx = this.appContext;
        ConnectivityListener listener = this.callback;
        ConnectivityRegistry registry = ConnectivityRegistry.get(ctx);
        // Adding the listener and checking registration both happen under the registry's lock, so
        // concurrent register and unregister calls see a consistent listener set. Adding a
        // listener that is already present leaves the set unchanged.
        synchronized(registry) {
            ((HashSet)registry.listeners).add(listener);
            registry.registerIfNeeded();
        }
    }

    @Override
    public final void unregister() {
        Context ctx = this.appContext;
        ConnectivityListener listener = this.callback;
        ConnectivityRegistry registry = ConnectivityRegistry.get(ctx);
        synchronized(registry) {
            ((HashSet)registry.listeners).remove(listener);
            // The system callback is unregistered only while it is registered and after the last
            // listener has gone. Clearing isRegistered then records that it is no longer active.
            if(registry.isRegistered && ((HashSet)registry.listeners).isEmpty()) {
                NetworkCallbackMonitor monitor = (NetworkCallbackMonitor)registry.monitor;
                ConnectivityCallback networkCallback = (ConnectivityCallback)monitor.networkCallback;
                ((ConnectivityManager) ((ValueSupplier)monitor.connectivityManagerSupplier).get()).unregisterNetworkCallback(networkCallback);
                registry.isRegistered = false;
            }

        }
    }

}
