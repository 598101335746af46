/*
 * A pool of buffer segments split into buckets by thread. A thread picks a bucket by masking its
 * id with BUCKET_COUNT − 1 and claims it by swapping in LOCK. A thread that finds LOCK already
 * there bypasses the pool: obtain allocates a fresh segment and recycle drops the segment. Each
 * bucket holds a linked chain whose head's limit records the chain's total bytes, capped at 65536.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {

    // Placeholder stored in a bucket while a thread is using it.
    public static final BufferSegment LOCK = new BufferSegment(new byte[0], 0, 0, false);

    public static final int BUCKET_COUNT;

    public static final AtomicReference[] buckets;

    static {
        // Rounds 2 × cores − 1 down to a power of two, so that BUCKET_COUNT − 1 works as a bit
        // mask. For example, 4 cores give 7, which becomes 4 buckets.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        BUCKET_COUNT = highestOneBit;
        AtomicReference[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArr[i] = new AtomicReference();
        }
        buckets = atomicReferenceArr;
    }

    public static final BufferSegment obtain() {
        AtomicReference atomicReference = buckets[(int) (Thread.currentThread().getId() & ((long) (BUCKET_COUNT - 1)))];
        BufferSegment bufferSegment = LOCK;
        BufferSegment bufferSegment2 = (BufferSegment) atomicReference.getAndSet(bufferSegment);
        // Another thread holds this bucket, so a fresh segment is allocated instead of waiting.
        if (bufferSegment2 == bufferSegment) {
            return new BufferSegment();
        }
        // The bucket is empty: restoring null releases the lock.
        if (bufferSegment2 == null) {
            atomicReference.set(null);
            return new BufferSegment();
        }
        // Pops the head and puts the rest of the chain back. The head's limit, which held the
        // chain's byte count, is cleared.
        atomicReference.set(bufferSegment2.next);
        bufferSegment2.next = null;
        bufferSegment2.limit = 0;
        return bufferSegment2;
    }

    public static final void recycle(BufferSegment bufferSegment) {
        bufferSegment.getClass();
        // Only a segment that is detached from any chain and not shared goes into the pool; others
        // are simply not pooled.
        if (bufferSegment.next == null && bufferSegment.prev == null) {
            if (!bufferSegment.shared) {
                AtomicReference atomicReference = buckets[(int) (Thread.currentThread().getId() & ((long) (BUCKET_COUNT - 1)))];
                BufferSegment bufferSegment2 = LOCK;
                BufferSegment bufferSegment3 = (BufferSegment) atomicReference.getAndSet(bufferSegment2);
                // Another thread holds the bucket, so this segment is dropped.
                if (bufferSegment3 == bufferSegment2) {
                    return;
                }
                int i = 0;
                int i2 = bufferSegment3 != null ? bufferSegment3.limit : 0;
                // The bucket is full; keep its chain and drop this segment.
                if (i2 >= 65536) {
                    atomicReference.set(bufferSegment3);
                    return;
                }
                // The new head records the previous total plus 8192; for example, on a chain of
                // 16384 it becomes 24576.
                bufferSegment.next = bufferSegment3;
                bufferSegment.pos = 0;
                if (bufferSegment3 != null) {
                    i = bufferSegment3.limit;
                }
                bufferSegment.limit = i + 8192;
                atomicReference.set(bufferSegment);
                return;
            }
            return;
        }
        Checks.fail("Failed requirement.");
    }
}
