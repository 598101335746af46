/*
 * Animates from 0 to duration along the given curve, passing every update to onUpdate.
 */
package unnamed

internal suspend fun AnimationSpec.SuspendingAnimation(duration: Float, animationSpec: AnimationCurve, onUpdate: AnimationHolder) {
    val updateBlock = ComposeLambdaWrapper2(25, onUpdate, this)
    ValueAnimations.animate(0.0F, duration, animationSpec, updateBlock, 4)
}
