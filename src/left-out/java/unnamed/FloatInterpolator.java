/*
 * Declares an easing curve over progress plus a blend between a start and an end value.
 */
package unnamed;

public interface FloatInterpolator {

    float ease(float progress);

    float lerp(float start, float end);
}
