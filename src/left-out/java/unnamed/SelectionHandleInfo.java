/*
 * Immutable value describing a selection handle, with equality, hashing and text output over all
 * four fields; the long position is compared and printed through PackedFloats.
 */
package unnamed;

/**
 * Information about a selection handle: its handle, position, anchor and visibility.
 */
public final class SelectionHandleInfo {
   public final HandleType handle;
   public final long position;
   public final HandleAnchor anchor;
   public final boolean visible;

   public SelectionHandleInfo(HandleType handle, long position, HandleAnchor anchor, boolean visible) {
      super();
      this.handle = handle;
      this.position = position;
      this.anchor = anchor;
      this.visible = visible;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SelectionHandleInfo) {
            SelectionHandleInfo info = (SelectionHandleInfo)other;
            // handle and anchor are compared by reference, position by PackedFloats.areEqual
            // instead of raw long equality.
            if (this.handle == info.handle
                  && PackedFloats.areEqual(this.position, info.position)
                  && this.anchor == info.anchor
                  && this.visible == info.visible) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in order with multiplier 31: the handle hash times 31 is mixed with
      // position by HashUtils.mixHash, anchor is added and the sum is times 31, then the visible
      // hash is added.
      int handleHash = this.handle.hashCode() * 31;
      int positionHash = HashUtils.mixHash(this.position, handleHash, 31);
      int anchorHash = (this.anchor.hashCode() + positionHash) * 31;
      return Boolean.hashCode(this.visible) + anchorHash;
   }

   @Override
   public final String toString() {
      // Produces text like SelectionHandleInfo(handle=..., position=..., anchor=...,
      // visible=true), with position formatted by PackedFloats.format.
      StringBuilder builder = new StringBuilder();
      builder.append("SelectionHandleInfo(handle=");
      builder.append(this.handle);
      builder.append(", position=");
      builder.append(PackedFloats.format(this.position));
      builder.append(", anchor=");
      builder.append(this.anchor);
      builder.append(", visible=");
      builder.append(this.visible);
      builder.append(")");
      return builder.toString();
   }
}
