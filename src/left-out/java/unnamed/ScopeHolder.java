/*
 * Holds a pool and a coroutine scope built from a shared exception handler, a dispatcher, a
 * context element and a supervisor job, so one failing child coroutine does not cancel its
 * siblings.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeHolder {

    public static final ExceptionHandler EXCEPTION_HANDLER = new ExceptionHandler(CoroutineExceptionHandler.Key);
    public final ObjectPool config;
    public final CoroutineScope scope;

    public ScopeHolder(ObjectPool objectPool) {
        this.config = objectPool;
        Job.Key.getClass();
        this.scope = CoroutineScopeKt.CoroutineScope(EXCEPTION_HANDLER.plus(DispatcherHolder.dispatcher).plus(ContextHolder.context).plus(SupervisorKt.SupervisorJob(null)));
    }
}
