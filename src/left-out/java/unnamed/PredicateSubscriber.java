/*
 * A stream stage that passes on only the items its predicate accepts, between an upstream
 * subscription and a downstream subscriber.
 */
package unnamed;

public final class PredicateSubscriber extends PipelineStage implements ConditionalSubscriber2 {
   public final ElementCondition predicate;

   public PredicateSubscriber(Subscriber2 downstream, ElementCondition predicate) {
      super(downstream);
      this.predicate = predicate;
   }

   @Override
   public final void onNext(Object value) {
      // A rejected item still used up one unit of demand, so one more is requested to replace it.
      if (!this.tryOnNext(value)) {
         this.upstream.request(1L);
      }

   }

   @Override
   public final boolean tryOnNext(Object value) {
      if (this.done) {
         return false;
      } else if (this.sourceMode != 0) {
         // In a nonzero source mode items are tested later in poll, so a null signal is forwarded
         // here and counted as delivered.
         this.downstream.onNext((Object)null);
         return true;
      } else {
         boolean passed;
         try {
            passed = this.predicate.test(value);
         } catch (Throwable error) {
            ThrowableChecks.throwIfFatal(error);
            this.upstream.cancel();
            this.onError(error);
            return true;
         }

         if (passed) {
            this.downstream.onNext(value);
         }

         return passed;
      }
   }

   @Override
   public final Object poll() {
      OfferableChannel queue = this.queue;

      while(true) {
         Object item = queue.poll();
         if (item == null) {
            return null;
         }

         if (this.predicate.test(item)) {
            return item;
         }

         // in source mode 2 a rejected item is replaced by requesting another one
         if (this.sourceMode == 2) {
            queue.request(1L);
         }
      }
   }
}
