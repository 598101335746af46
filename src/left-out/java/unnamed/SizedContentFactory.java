/*
 * Single-method factory building sized content from a motion spec, two floats and callbacks.
 */
package unnamed;

public interface SizedContentFactory {
    Object buildSizedContent(MotionSpec animationSpec, Float f, Float f2, Function1 function1, SuspendCallback callback);
}
