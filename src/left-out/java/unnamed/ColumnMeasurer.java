/*
 * Positions one run of elements, from startIndex inclusive to endIndex exclusive, as a function
 * invoked with an hf4 scope. Each element's horizontal offset comes from its own alignment data
 * when element.B() yields an iy4 with a non-null c, and from defaults.d otherwise, plus one shared
 * base offset. hf4.g then receives the element, its column index and that offset.
 */
package unnamed;

public final class ColumnMeasurer implements Function1 {
    public final int[] offsets;
    public final int offsetIndex;
    public final int startIndex;
    public final int endIndex;
    public final if4[] elements;
    public final c02 defaults;
    public final int flags;
    public final LayoutDirectionEnum context;
    public final int[] columnIndexes;

    public ColumnMeasurer(int[] offsets, int offsetIndex, int startIndex, int endIndex, if4[] elements, c02 defaults, int flags, LayoutDirectionEnum context, int[] columnIndexes) {
        this.offsets = offsets;
        this.offsetIndex = offsetIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.elements = elements;
        this.defaults = defaults;
        this.flags = flags;
        this.context = context;
        this.columnIndexes = columnIndexes;
    }

    @Override
    public final Object invoke(Object scope) {
    	hf4 measureScope = (hf4) scope;
        int[] offsets = this.offsets;
        // The base offset is offsets[offsetIndex], or 0 when no offsets array was given.
        int offset = offsets != null ? offsets[this.offsetIndex] : 0;
        int i = this.startIndex;
        while (i < this.endIndex) {
            if4 element = this.elements[i];
            iy4 child = null;
            Object value = element.B();
            if (value instanceof iy4) {
            	child = (iy4) value;
            }
            ef6 rowCol = null;
            if (child != null) {
                rowCol = child.c;
            }
            // Elements without their own alignment fall back to the shared default.
            if (rowCol == null) {
                rowCol = this.defaults.d;
            }
            int width = element.Y();
            // Example: if e(...) gives 12 for this width and the base offset is 40, offsetX is 52.
            int offsetX = rowCol.e(this.flags, width, this.context) + offset;
            // columnIndexes is indexed from 0 at the run's first element, so it needs at least
            // endIndex - startIndex entries.
            hf4.g(measureScope, element, this.columnIndexes[i - this.startIndex], offsetX);
            i++;
        }
        return y26.a;
    }
}
