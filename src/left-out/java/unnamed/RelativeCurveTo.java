/*
 * Path command holding two relative control points and a relative end point as six final float
 * offsets. Equality compares every coordinate with `Float.compare`, and hashing folds them in
 * declaration order with multiplier 31. toString lists all six values in the same order.
 */
package unnamed;

public final class RelativeCurveTo extends PathCommand {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;
   public final float dx3;
   public final float dy3;

   public RelativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
      super(2);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
      this.dx3 = dx3;
      this.dy3 = dy3;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof RelativeCurveTo) {
            RelativeCurveTo curve = (RelativeCurveTo)other;
            // `Float.compare` is used instead of `==`, so two NaN offsets count as equal while
            // 0.0f and -0.0f do not, which agrees with `Float.hashCode`.
            if (Float.compare(this.dx1, curve.dx1) == 0) {
               if (Float.compare(this.dy1, curve.dy1) == 0) {
                  if (Float.compare(this.dx2, curve.dx2) == 0) {
                     if (Float.compare(this.dy2, curve.dy2) == 0) {
                        if (Float.compare(this.dx3, curve.dx3) == 0) {
                           if (Float.compare(this.dy3, curve.dy3) == 0) {
                              return result;
                           }
                        }
                     }
                  }
               }
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts from dx1's hash times 31 and combines dy1, dx2, dy2 and dx3 in turn; dy3's hash is
      // added last with no further multiply.
      int hash = TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(TextAndHashHelpers.combineHashFloat(Float.hashCode(this.dx1) * 31, 31, this.dy1), 31, this.dx2), 31, this.dy2), 31, this.dx3);
      return Float.hashCode(this.dy3) + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RelativeCurveTo(dx1=").append(this.dx1).append(", dy1=").append(this.dy1).append(", dx2=").append(this.dx2).append(", dy2=").append(this.dy2).append(", dx3=").append(this.dx3).append(", dy3=");
      return BeanFactories.appendFloatAndChar(builder, this.dy3, ')');
   }
}
