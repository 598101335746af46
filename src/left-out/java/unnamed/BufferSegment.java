/*
 * Fixed-capacity byte segments linked into a circular doubly linked ring, each holding readable
 * bytes from pos up to limit in its array. push and pop splice segments into and out of the ring.
 * split gives a second, non-owning view over the same bytes and marks the original shared. writeTo
 * moves unread bytes into an owning segment, first shifting that segment's bytes to the front when
 * the tail lacks room.
 */
package unnamed;

public final class BufferSegment {
   public final byte[] data;
   public int pos;
   public int limit;
   /**
    * Set when another segment views the same array; writeTo then refuses to shift this segment's
    * bytes, since the other view reads the same indexes.
    */
   public boolean shared;
   public final boolean owner;
   public BufferSegment next;
   public BufferSegment prev;

   public BufferSegment(byte[] data, int pos, int limit, boolean shared) {
      super();
      this.data = data;
      this.pos = pos;
      this.limit = limit;
      this.shared = shared;
      this.owner = false;
   }

   /**
    * Unlinks this segment from the ring and returns its successor, or null when next pointed back
    * to itself, meaning it was the only segment.
    */
   public final BufferSegment pop() {
      BufferSegment result = this.next;
      if (result == this) {
         result = null;
      }

      BufferSegment neighbour = this.prev;
      neighbour.next = this.next;
      neighbour = this.next;
      neighbour.prev = this.prev;
      this.next = null;
      this.prev = null;
      return result;
   }

   public final void push(BufferSegment segment) {
      segment.prev = this;
      segment.next = this.next;
      BufferSegment following = this.next;
      following.prev = segment;
      this.next = segment;
   }

   public final BufferSegment split() {
      this.shared = true;
      return new BufferSegment(this.data, this.pos, this.limit, true);
   }

   public final void writeTo(BufferSegment sink, int byteCount) {
      byte[] sinkData = sink.data;
      if (sink.owner) {
         if (sink.limit + byteCount > 8192) {
            if (sink.shared) {
               Requirements.fail();
               return;
            }
            // Compaction helps only if unread plus new bytes fit: with pos 100, limit 8000 and
            // byteCount 200, 7900 + 200 = 8100 fits, so bytes shift to index 0 and the write ends
            // at 8100.
            if (sink.limit + byteCount - sink.pos > 8192) {
               Requirements.fail();
               return;
            }
            // Move the sink's unread bytes to the front to make room.
            CollectionSets.copyBytes(0, sink.pos, sink.limit, sinkData, sinkData);
            sink.limit -= sink.pos;
            sink.pos = 0;
         }

         CollectionSets.copyBytes(sink.limit, this.pos, this.pos + byteCount, this.data, sinkData);
         sink.limit += byteCount;
         this.pos += byteCount;
      } else {
         Errors.fail("only owner can write");
      }
   }

   public BufferSegment() {
      super();
      this.data = new byte[8192];
      this.owner = true;
   }
}
