/*
 * Wraps a list of log requests as a value: equality and hash follow the list, and toString prints
 * it inside BatchedLogRequest{...}.
 */
package unnamed;

import java.util.ArrayList;

public final class sv extends z10 {
   public final ArrayList logRequests;

   public sv(ArrayList logRequests) {
      this.logRequests = logRequests;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof z10) {
            ArrayList otherRequests = ((sv) ((z10) other)).logRequests;
            if (this.logRequests.equals(otherRequests)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // XOR with 1000003 keeps the list hash's spread; for example, an empty ArrayList hashes to
      // 1, giving 1000003 ^ 1 = 1000002.
      return 1000003 ^ this.logRequests.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BatchedLogRequest{logRequests=");
      builder.append(this.logRequests);
      builder.append("}");
      return builder.toString();
   }
}
