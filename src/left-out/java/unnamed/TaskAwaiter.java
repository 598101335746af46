/*
 * Waits on a PendingTask from any thread, the main thread included. A single-thread executor is
 * built once and registered with a shutdown hook that runs ShutdownTask over it. await attaches a
 * listener on that executor that counts down a latch, then waits up to 3 seconds on the main
 * looper or 4 seconds elsewhere. Afterwards it turns the task's final state into a normal return
 * or an exception.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    public static final ExecutorService executor;

    static {
        AtomicLong atomicLong = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(atomicLong);
        // One worker and an unbounded queue, so tasks are discarded only after shutdown. The
        // unconfigurable wrapper stops callers from changing the pool.
        ExecutorService unconfigurableExecutorService = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, new ThreadPoolExecutor.DiscardPolicy()));
        ShutdownTask shutdownTask = new ShutdownTask(1, unconfigurableExecutorService);
        Runtime runtime = Runtime.getRuntime();
        runtime.addShutdownHook(new Thread(shutdownTask, "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        executor = unconfigurableExecutorService;
    }

    // Blocks until the task completes, waiting less on the main thread.
    public static void await(PendingTask task) throws InterruptedException, TimeoutException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ExecutorService executor2 = executor;
        LatchLambda latchLambda = new LatchLambda(21, countDownLatch);
        PendingTask continuation = new PendingTask();
        ContinuationListener listener = new ContinuationListener(executor2, latchLambda, continuation, 0);
        task.listeners.add(listener);
        task.flushIfComplete();
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        if (mainLooper == myLooper) {
            // The latch's return value is ignored: the task state checked below decides the
            // outcome, so a timeout shows up as a task that is not yet complete.
            countDownLatch.await(3000L, timeUnit);
        } else {
            countDownLatch.await(4000L, timeUnit);
        }
        // The order of checks is success, then cancellation, then failure; only a task still
        // running ends in TimeoutException.
        if (task.isSuccessful()) {
            task.getResult();
        } else {
            if (task.canceled) {
                throw new CancellationException("Task is already canceled");
            }
            if (task.isComplete()) {
                throw new IllegalStateException(task.getException());
            }
            throw new TimeoutException();
        }
    }
}
