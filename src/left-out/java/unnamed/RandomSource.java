package unnamed;

import java.util.Random;

/**
 * Subclasses supply the Random, and every value comes from random().
 */
public abstract class RandomSource extends RandomBase {
   public abstract Random random();

   // top bitCount bits of a random int; the mask makes the result 0 when bitCount is 0
   @Override
   public final int nextBits(int bitCount) {
      return this.random().nextInt() >>> 32 - bitCount & -bitCount >> 31;
   }

   @Override
   public final int nextInt() {
      return this.random().nextInt();
   }

   /**
    * Random.nextInt(int) throws IllegalArgumentException unless bound is positive.
    */
   public final int nextInt(int bound) {
      return this.random().nextInt(bound);
   }

   public RandomSource() {
      super(0);
   }
}
