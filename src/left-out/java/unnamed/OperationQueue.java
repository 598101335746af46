/*
 * Buffer of queued operations whose int and object arguments are packed into shared arrays, each
 * operation owning the next intArgCount and objectArgCount slots. append reserves those slots and
 * grows the arrays as needed. execute runs the operations in order through a LayoutScope cursor
 * that walks the same offsets, then clears the queue for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class OperationQueue extends OperationQueueBase {
   public int count;
   public int length;
   public int objectCount;
   public QueuedOperation[] ops = new QueuedOperation[16];
   public int[] lengths = new int[16];
   public Object[] objects = new Object[16];

   public final void append(QueuedOperation operation) {
      int count = this.count;
      QueuedOperation[] ops = this.ops;
      // Only one slot is needed here, so growth waits until the array is full; small arrays double
      // and large ones gain 1024: 16 grows to 32, 2048 to 3072.
      if (count == ops.length) {
         int extra;
         if (count > 1024) {
            extra = 1024;
         } else {
            extra = count;
         }

         QueuedOperation[] grown = new QueuedOperation[count + extra];
         System.arraycopy(ops, 0, grown, 0, count);
         this.ops = grown;
      }

      int intArgs = operation.intArgCount;
      int objectArgs = operation.objectArgCount;
      int neededInts = this.length + intArgs;
      int[] lengths = this.lengths;
      int intCapacity = lengths.length;
      if (neededInts > intCapacity) {
         int extra;
         if (intCapacity > 1024) {
            extra = 1024;
         } else {
            extra = intCapacity;
         }

         // The max covers an operation needing more than one growth step, e.g. capacity 16 needing
         // 40 grows to 40, not 32.
         int[] grown = new int[Math.max(intCapacity + extra, neededInts)];
         CollectionSets.copyInts(0, 0, intCapacity, lengths, grown);
         this.lengths = grown;
      }

      int neededObjects = this.objectCount + objectArgs;
      Object[] objects = this.objects;
      int objectCapacity = objects.length;
      if (neededObjects > objectCapacity) {
         int extra;
         if (objectCapacity > 1024) {
            extra = 1024;
         } else {
            extra = objectCapacity;
         }

         Object[] grown = new Object[Math.max(objectCapacity + extra, neededObjects)];
         System.arraycopy(objects, 0, grown, 0, objectCapacity);
         this.objects = grown;
      }

      // Argument slots are only reserved here; the running counts advance so the next operation's
      // arguments start after these.
      this.ops[this.count++] = operation;
      this.length += operation.intArgCount;
      this.objectCount += objectArgs;
   }

   public final void clear() {
      this.count = 0;
      this.length = 0;
      // Object slots are nulled so finished arguments stay unreachable; int slots are left as is
      // since they hold no references and get overwritten.
      Arrays.fill(this.objects, 0, this.objectCount, null);
      this.objectCount = 0;
   }

   public final void execute(Constraints2 applier, MeasureScope2 slots, RememberTracker remembers, ItemProvider errorContext) {
      if (this.count != 0) {
         LayoutScope scope = new LayoutScope(this);
         OperationQueue queue = (OperationQueue)scope.queue;

         while (true) {
            QueuedOperation operation = queue.ops[scope.opIndex];
            TraceInfo trace = operation.trace(scope);

            try {
               operation.execute(scope, applier, slots, remembers, errorContext);
            } catch (Throwable error) {
               // Trace details are attached only when an error context was given; the error is
               // rethrown and clear is skipped, so the queue keeps its contents.
               if (errorContext != null) {
                  ErrorTraces.attach(new DispatchingInvoker(trace, slots, errorContext, 7), error);
               }

               throw error;
            }

            // Advance past the current operation and its arguments.
            int next = scope.opIndex;
            int size = queue.count;
            if (next >= size) {
               break;
            }

            QueuedOperation current = queue.ops[next];
            // Offsets advance by the finished operation's argument counts so the next operation
            // reads its own slots.
            scope.intIndex += current.intArgCount;
            scope.objectIndex += current.objectArgCount;
            next++;
            scope.opIndex = next;
            if (next >= size) {
               break;
            }
         }
      }

      this.clear();
   }

   public final boolean isEmpty() {
      boolean empty;
      if (this.count == 0) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }
}
