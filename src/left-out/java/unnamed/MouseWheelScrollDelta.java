/*
 * Immutable scroll step that holds a packed delta, its time and whether to apply it at once.
 * combine merges two steps, and equality, hashing and the text form all use these same three
 * fields.
 */
package unnamed;

public final class MouseWheelScrollDelta {
    public final boolean shouldApplyImmediately;
    public final long timeMillis;
    public final long value;

    public MouseWheelScrollDelta(long j, long j2, boolean z) {
        this.value = j;
        this.timeMillis = j2;
        this.shouldApplyImmediately = z;
    }

    public final MouseWheelScrollDelta combine(MouseWheelScrollDelta mouseWheelScrollDelta) {
        // The deltas are summed through PackedFloats.plus and the later time is kept, but the flag
        // always comes from this step and ignores the other's.
        return new MouseWheelScrollDelta(PackedFloats.plus(this.value, mouseWheelScrollDelta.value), Math.max(this.timeMillis, mouseWheelScrollDelta.timeMillis), this.shouldApplyImmediately);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MouseWheelScrollDelta) {
            MouseWheelScrollDelta mouseWheelScrollDelta = (MouseWheelScrollDelta) obj;
            // The packed delta is compared through PackedFloats rather than as a raw long.
            if (PackedFloats.areEqual(this.value, mouseWheelScrollDelta.value) && this.timeMillis == mouseWheelScrollDelta.timeMillis && this.shouldApplyImmediately == mouseWheelScrollDelta.shouldApplyImmediately) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the usual multiply-by-31 pattern.
        int hashCode = Long.hashCode(this.value) * 31;
        return Boolean.hashCode(this.shouldApplyImmediately) + HashUtils.combineLong(this.timeMillis, hashCode, 31);
    }

    @Override
    public final String toString() {
        String j = PackedFloats.format(this.value);
        StringBuilder sb = new StringBuilder("MouseWheelScrollDelta(value=");
        sb.append(j);
        sb.append(", timeMillis=");
        sb.append(this.timeMillis);
        sb.append(", shouldApplyImmediately=");
        sb.append(this.shouldApplyImmediately);
        sb.append(')');
        return sb.toString();
    }
}
