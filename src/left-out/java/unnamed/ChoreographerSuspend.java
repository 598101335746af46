/*
 * Packs five small suspend lambdas into one class, with caseIndex choosing the branch. invoke
 * builds a fresh instance with create and runs its invokeSuspend once with the unit value. Case 0
 * yields the Choreographer of the thread running it. Cases 1 to 4 finish with unit after the
 * result check. The receiver is only cast, and the cast checks the type each case expects.
 */
package unnamed;

import android.view.Choreographer;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChoreographerSuspend extends SuspendBlock implements Func2 {
   public final int caseIndex;

   public ChoreographerSuspend(int arity, int caseIndex, Continuation continuation) {
      super(arity, continuation);
      this.caseIndex = caseIndex;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The value argument is ignored, and each copy keeps this caseIndex with arity 2, so it runs
      // the same branch against the new continuation.
      switch (this.caseIndex) {
         case 0:
            return new ChoreographerSuspend(2, 0, continuation);
         case 1:
            return new ChoreographerSuspend(2, 1, continuation);
         case 2:
            return new ChoreographerSuspend(2, 2, continuation);
         case 3:
            return new ChoreographerSuspend(2, 3, continuation);
         default:
            return new ChoreographerSuspend(2, 4, continuation);
      }
   }

   @Override
   public final Object invoke(Object receiver, Object continuation) {
      int caseIndex = this.caseIndex;
      UnitValue unit = UnitValue.INSTANCE;
      switch (caseIndex) {
         case 0:
            // Only case 0 returns what invokeSuspend produced; the other cases discard it and
            // return unit. A receiver of the wrong type throws ClassCastException before any
            // instance is created.
            return ((ChoreographerSuspend)this.create((CoroutineScope)receiver, (Continuation)continuation)).invokeSuspend(unit);
         case 1:
            ((ChoreographerSuspend)this.create((Flow)receiver, (Continuation)continuation)).invokeSuspend(unit);
            return unit;
         case 2:
            ((ChoreographerSuspend)this.create((AnimSpec)receiver, (Continuation)continuation)).invokeSuspend(unit);
            return unit;
         case 3:
            ((ChoreographerSuspend)this.create((AnimSpec)receiver, (Continuation)continuation)).invokeSuspend(unit);
            return unit;
         default:
            ((ChoreographerSuspend)this.create((FlowCollector)receiver, (Continuation)continuation)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int caseIndex = this.caseIndex;
      UnitValue unit = UnitValue.INSTANCE;
      switch (caseIndex) {
         case 0:
            // Every branch hands the incoming result to throwOnFailure first. Only then does case
            // 0 call Choreographer.getInstance, which gives the instance for the current thread.
            AnimationUtils.throwOnFailure(result);
            return Choreographer.getInstance();
         case 1:
            AnimationUtils.throwOnFailure(result);
            return unit;
         case 2:
            AnimationUtils.throwOnFailure(result);
            return unit;
         case 3:
            AnimationUtils.throwOnFailure(result);
            return unit;
         default:
            AnimationUtils.throwOnFailure(result);
            return unit;
      }
   }
}
