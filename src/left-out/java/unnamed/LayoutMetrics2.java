/*
 * Getter-only contract exposing start, end, count, offset and an enabled flag.
 */
package unnamed;

public interface LayoutMetrics2 {
    int getStart();

    int getEnd();

    int getCount();

    boolean getEnabled();

    int getOffset();
}
