/*
 * Ties one registry key to a result callback and contract, and follows lifecycle events. On
 * `ON_START` it puts the callback/contract pair into the registry's `keyToCallback` map. It then
 * delivers results held for the key, first a parsed one from `parsedPendingResults` and then a raw
 * `ActivityResult` from the `pendingResults` bundle, run through the contract. `ON_STOP` removes
 * only the callback entry, while `ON_DESTROY` unregisters the key entirely. If both pending stores
 * hold a result for the key, the callback runs twice on the same start.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityResultRegistration implements LifecycleObserver {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;

    public ActivityResultRegistration(ResultRegistry registry, String key, ResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        ResultRegistry resultRegistry = this.registry;
        Map callbacks = resultRegistry.keyToCallback;
        String str = this.key;
        if (LifecycleEvent.ON_START == lifecycleEvent) {
            Bundle bundle = resultRegistry.pendingResults;
            LinkedHashMap linkedHashMap = resultRegistry.parsedPendingResults;
            ResultContract resultContract = this.contract;
            ResultCallback resultCallback = this.callback;
            // The callback is registered before pending results are delivered, so the key is live
            // again by the time any delivery happens.
            callbacks.put(str, new CallbackAndContract(resultContract, resultCallback));
            if (linkedHashMap.containsKey(str)) {
                Object obj = linkedHashMap.get(str);
                // The entry is removed before the callback runs, so a parsed result is delivered
                // once and not again on the next `ON_START`.
                linkedHashMap.remove(str);
                resultCallback.onActivityResult(obj);
            }
            // A raw result stored in the bundle under this key is removed before it is parsed and
            // delivered, for the same single-delivery reason.
            ActivityResult activityResult = (ActivityResult) AlignmentFactory.getParcelableCompat(str, bundle);
            if (activityResult != null) {
                bundle.remove(str);
                resultCallback.onActivityResult(resultContract.parseResult(activityResult.e, activityResult.n));
                return;
            }
            return;
        }
        // Stopping drops only the map entry; the key stays registered until `ON_DESTROY` calls
        // `unregister`.
        if (LifecycleEvent.ON_STOP == lifecycleEvent) {
            callbacks.remove(str);
        } else if (LifecycleEvent.ON_DESTROY == lifecycleEvent) {
            resultRegistry.unregister(str);
        }
    }
}
