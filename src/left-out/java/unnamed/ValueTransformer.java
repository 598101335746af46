/*
 * Single-method interface that maps one object to another.
 */
package unnamed;

public interface ValueTransformer {
    Object transform(Object value);
}
