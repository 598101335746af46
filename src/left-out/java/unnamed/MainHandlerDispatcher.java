/*
 * Groups the executors for this task runner. There is a Handler on the main looper, a
 * HandlerPostExecutor bound to this instance, and a SerialExecutor that wraps the given
 * ExecutorService. The serial wrapper is also exposed as a coroutine dispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class MainHandlerDispatcher implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HandlerPostExecutor delayedRunner = new HandlerPostExecutor(1, this);
    public final SerialExecutor executor;
    public final CoroutineDispatcher dispatcher;

    public MainHandlerDispatcher(ExecutorService executor) {
        this.executor = new SerialExecutor(executor);
        // The dispatcher is built from the serial wrapper rather than from the raw service, so
        // coroutine work shares its queue.
        this.dispatcher = ExecutorsKt.from(this.executor);
    }
}
