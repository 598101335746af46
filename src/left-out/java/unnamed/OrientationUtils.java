/*
 * Helpers that read or flip components of a packed x/y offset according to a scroll orientation's
 * ordinal.
 */
package unnamed;

public abstract class OrientationUtils {

    /**
     * Ordinal 0 reads the y component and ordinal 1 reads the x component. getClass() throws on a
     * null orientation before the switch is reached.
     */
    public static final float mainAxisValue(long offset, ScrollOrientation orientation) {
        orientation.getClass();
        float result;
        switch(orientation.ordinal()) {
            case 0:
                result = PackedFloats.getY(offset);
                break;
            case 1:
                result = PackedFloats.getX(offset);
                break;
            default:
                WhenChecks.unreachable();
                result = 0.0F;
        }

        return result;
    }

    /**
     * Negates the component that mainAxisValue would read and keeps the other. Ordinal 0 turns (x,
     * y) into (x, -y), and ordinal 1 turns it into (-x, y). For example, (3, 5) with ordinal 0
     * becomes (3, -5).
     */
    public static final long mainAxisOffset(long offset, ScrollOrientation orientation) {
        orientation.getClass();
        long result;
        switch(orientation.ordinal()) {
            case 0:
                result = ComposeDefaults.packOffset(PackedFloats.getX(offset), -PackedFloats.getY(offset));
                break;
            case 1:
                result = ComposeDefaults.packOffset(-PackedFloats.getX(offset), PackedFloats.getY(offset));
                break;
            default:
                WhenChecks.unreachable();
                result = 0L;
        }

        return result;
    }

}
