/*
 * Value wrapper for an int axis code; equality and hashing use only that int, and the text form
 * carries a longer type label than the class name.
 */
package unnamed;

public final class PointerAxis {
    public final int value;

    public PointerAxis(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof PointerAxis) && this.value == ((PointerAxis) obj).value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int i = this.value;
        StringBuilder sb = new StringBuilder("IndirectPointerEventPrimaryDirectionalMotionAxis(value=");
        sb.append(i);
        sb.append(')');
        return sb.toString();
    }
}
