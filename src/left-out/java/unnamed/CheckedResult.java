/*
 * Result object carrying an optional RuntimeException, with shared true and false instances built
 * once at class load only when CancellationSettings.generateCauses is off; otherwise both caches
 * stay null.
 */
package unnamed;

public final class CheckedResult {
   public static CheckedResult cachedFalse;
   public static CheckedResult cachedTrue;
   public final Throwable exception;

   static {
      if (!CancellationSettings.generateCauses) {
         cachedFalse = new CheckedResult(false, (RuntimeException)null);
         CheckedResult result = new CheckedResult(true, (RuntimeException)null);
         cachedTrue = result;
      } else {
         cachedFalse = null;
         cachedTrue = null;
      }
   }

   public CheckedResult(boolean flag, RuntimeException runtimeException) {
      this.exception = runtimeException;
   }
}
