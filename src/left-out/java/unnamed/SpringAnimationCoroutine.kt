/*
 * Flings along the spec's orientation: it takes the x or y velocity component for duration, passes
 * it through applyDirection, and lets the behavior consume it in an adapted scope. It then passes
 * the consumed amount through applyDirection again and stores it on the same axis of targetState,
 * built from the earlier start value.
 */
package unnamed

import kotlin.jvm.internal.Ref

/** Runs [spec]'s behavior with the velocity in [duration] and stores the resulting velocity in [targetState]. */
class SpringAnimationCoroutine(
    private val spec: MotionLogic,
    private val targetState: Ref.LongRef,
    private val duration: Long,
) {
    suspend operator fun invoke(scaleRef: MotionScope) {
        val scope = MotionScopeAdapter(2, spec, scaleRef)
        val behavior = spec.behavior
        val start = targetState.element
        val velocity = spec.applyDirection(
            when (spec.orientation) {
                Orientation.Horizontal -> Velocities.getX(duration)
                else -> Velocities.getY(duration)
            }
        )
        val consumed = spec.applyDirection((behavior.perform(scope, velocity) as Number).toFloat())
        targetState.element = when (spec.orientation) {
            Orientation.Horizontal -> Velocities.copy(start, consumed, 0.0f, 2)
            else -> Velocities.copy(start, 0.0f, consumed, 1)
        }
    }
}
