/*
 * Zero-argument w92 that, on each invoke, passes the held ComponentCallbacks to
 * ComponentCallbacksExtKt.a when type is 0 and to ComponentCallbacksExtKt.b for any other type.
 */
package unnamed;

import android.content.ComponentCallbacks;

import org.koin.android.scope.ComponentCallbacksExtKt;

public final class ComponentCallbacksProvider implements w92 {
    public final int type;
    public final ComponentCallbacks callbacks;

    /**
     * Nothing is resolved here; the work waits until invoke is called.
     */
    public ComponentCallbacksProvider(ComponentCallbacks componentCallbacks, int i) {
        this.type = i;
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        ComponentCallbacks componentCallbacks = this.callbacks;
        switch (i) {
            case 0:
                return ComponentCallbacksExtKt.a(componentCallbacks);
            default:
                return ComponentCallbacksExtKt.b(componentCallbacks);
        }
    }
}
