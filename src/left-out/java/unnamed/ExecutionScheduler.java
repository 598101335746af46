/*
 * Forwards each finished-work notification to a background executor as a new ExecutionTask
 * carrying the schedulers, the processor and the work database.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExecutionScheduler implements ExecutionObserver {

    public final Executor executor;
    public final List schedulers;

    public final WorkProcessor processor;
    public final WorkDatabase workDatabase;

    public ExecutionScheduler(BackgroundExecutor backgroundExecutor, List schedulers, WorkProcessor processor, WorkDatabase workDatabase) {
        this.executor = backgroundExecutor;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workDatabase = workDatabase;
    }

    @Override // unnamed.ExecutionObserver
    public final void onExecuted(WorkIdentifier workIdentifier, boolean result) {
        // The task runs on the executor, not on the notifying thread, and each call creates a
        // fresh task with the fixed last argument 1.
        this.executor.execute(new ExecutionTask(this.schedulers, workIdentifier, this.processor, this.workDatabase, 1));
    }
}
