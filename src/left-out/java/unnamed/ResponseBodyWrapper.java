/*
 * Wraps an o90 source and a content type; d hands out the source until close sets closed, and both
 * synchronize on the instance so they cannot interleave.
 */
package unnamed;

public final class ResponseBodyWrapper extends xo2 {
   public final o90 source;
   public final ix6 contentType;
   public boolean closed;

   public ResponseBodyWrapper(o90 source, ix6 contentType) {
      this.contentType = contentType;
      this.source = source;
   }

   @Override
   public final ix6 b() {
      return this.contentType;
   }

   @Override
   public final synchronized void close() {
      // The flag is set before the source is released, so any later d call fails with
      // IllegalStateException, even when source was null.
      this.closed = true;
      if (this.source != null) {
         h.a(this.source);
      }

   }

   @Override
   public final synchronized o90 d() {
      if (this.closed) {
         throw new IllegalStateException("closed");
      } else {
         o90 current = this.source;
         if (current != null) {
            return current;
         } else {
            // A missing source is a hard failure.
            yy2 fallback = wv1.a;
            throw null;
         }
      }
   }
}
