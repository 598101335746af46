/*
 * fe6 subclass holding one int offset, which the no-argument constructor sets to -256.
 */
package unnamed;

public final class FixedOffsetModifier extends fe6 {
    public final int offset;

    public FixedOffsetModifier(int i) {
        this.offset = i;
    }

    public FixedOffsetModifier() {
        this(-256);
    }
}
