/*
 * A constraint check over WorkSpec objects whose variant picks which flag of spec.j it reads and
 * which reason number it reports. The one-argument constructor fixes variant 1 with reason 5. The
 * two-argument one takes the variant and gives reason 9 for variant 2 and 6 for any other value.
 * asFlow wraps this object in a CallbackFlowBlock and returns it as a callback flow.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class CountingFilter implements ConstraintCheck {
   public int variant;
   public int reason;
   public final StateTracker source;

   public CountingFilter(StateTracker source, int variant) {
      this(source, (byte)0, false);
      this.variant = variant;
      switch(variant) {
      case 2:
         this.reason = 9;
         return;
      default:
         this.reason = 6;
      }
   }

   // the byte and boolean parameters only set this constructor apart
   public CountingFilter(StateTracker source, byte marker, boolean flag) {
      this.source = source;
   }

   public CountingFilter(StateTracker source) {
      this(source, (byte)0, false);
      this.variant = 1;
      this.reason = 5;
   }

   @Override
   public final Flow asFlow(ConstraintSet constraints) {
      return FlowKt.callbackFlow(new CallbackFlowBlock(this, null, 7));
   }

   @Override
   public final boolean matches(WorkSpec spec) {
      switch(this.variant) {
      case 0:
         return spec.j.c;
      case 1:
         return spec.j.e;
      default:
         return spec.j.f;
      }
   }

   public final int getReason() {
      switch(this.variant) {
      case 0:
         return this.reason;
      case 1:
         return this.reason;
      default:
         return this.reason;
      }
   }

   /**
    * Returns the inverse of a Boolean; a null argument fails on unboxing with a
    * NullPointerException.
    */
   public final boolean negate(Object value) {
      boolean flag;
      switch(this.variant) {
      case 0:
         flag = (Boolean)value;
         break;
      case 1:
         flag = (Boolean)value;
         break;
      default:
         flag = (Boolean)value;
      }

      return !flag;
   }
}
