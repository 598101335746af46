/*
 * Single-method interface that maps one untyped value to another result.
 */
package unnamed;

public interface Transformer2 {
    Object apply(Object obj);
}
