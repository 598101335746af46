/*
 * Gets an ObservableFuture's value for a suspend caller. A future that is already done is read at
 * once. A pending one gets a cancellable continuation, which a listener resumes on completion and
 * which carries a cancel handler built from the signal and the future. Every throwable leaves
 * through sneakyThrow, so checked exceptions are not wrapped.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class FutureAwaiter {
   public static final String TAG = LogTag.of("WorkerWrapper");

   public static final Object awaitFuture(ObservableFuture future, Cancellable cancellationSignal, SuspendBlock continuation) {
      try {
         try {
            if (future.isDone()) {
               boolean interrupted = false;

               // Because the future is done, get does not block. An interrupt during get is
               // recorded and the read is retried. The thread's interrupt flag is set again before
               // returning or rethrowing.
               while(true) {
                  Object result;
                  try {
                     result = future.get();
                  } catch (InterruptedException e) {
                     interrupted = true;
                     continue;
                  } catch (Throwable e) {
                     if (interrupted) {
                        Thread.currentThread().interrupt();
                     }

                     throw e;
                  }

                  if (interrupted) {
                     Thread.currentThread().interrupt();
                  }

                  return result;
               }
            }
         } catch (ExecutionException e) {
            // An ExecutionException is unwrapped, so the caller sees the failure the future itself
            // holds.
            Throwable cause = e.getCause();
            throw cause;
         }

         CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(ContextPermissions.intercepted(continuation), 1);
         // Cancellability is set up before the listener and cancel handler are attached. The
         // same-thread executor runs the resume on whichever thread completes the future.
         cancellable.initCancellability();
         future.addListener(new FutureResumeRunnable(future, cancellable), SameThreadExecutor.INSTANCE);
         cancellable.invokeOnCancellation(new CancelHandler(7, cancellationSignal, future));
         return cancellable.getResult();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
