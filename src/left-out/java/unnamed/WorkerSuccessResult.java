/*
 * Successful work outcome whose output data is always `WorkData.EMPTY`, since the only constructor
 * sets it. Equality and hashing depend on that data plus the exact class.
 */
package unnamed;

public final class WorkerSuccessResult extends WorkResult {
   public final WorkData outputData;

   public WorkerSuccessResult() {
      WorkData mOutputData = WorkData.EMPTY;
      this.outputData = mOutputData;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && WorkerSuccessResult.class == other.getClass()) {
         WorkerSuccessResult result = (WorkerSuccessResult) other;
         return this.outputData.equals(result.outputData);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The class name's hash times 31 is mixed in, so the hash depends on the result kind as well
      // as on the data.
      return this.outputData.hashCode() + WorkerSuccessResult.class.getName().hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Success {mOutputData=");
      builder.append(this.outputData);
      builder.append('}');
      return builder.toString();
   }
}
