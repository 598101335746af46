/*
 * Value object that pairs a work spec id with a generation number. Equality, hashing and text all
 * use both fields, so two ids with the same string but different generations are distinct.
 */
package unnamed;

public final class WorkGenerationalId {
   public final String workSpecId;
   public final int generation;

   public WorkGenerationalId(String workSpecId, int generation) {
      this.workSpecId = workSpecId;
      this.generation = generation;
   }

   @Override
   public final String toString() {
      return TextAndHashHelpers.appendIntAndChar((new StringBuilder("WorkGenerationalId(workSpecId=")).append(this.workSpecId).append(", generation="), this.generation, ')');
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so the id's hash times 31 plus the generation is
      // the result: a hash of 10 with generation 2 gives 312.
      return this.workSpecId.hashCode() * 31 + Integer.hashCode(this.generation);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WorkGenerationalId)) {
         return false;
      } else {
         WorkGenerationalId otherId = (WorkGenerationalId)other;
         if (!Equality.areEqual(this.workSpecId, otherId.workSpecId)) {
            return false;
         } else {
            return this.generation == otherId.generation;
         }
      }
   }
}
