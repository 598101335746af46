/*
 * Two suspend helpers animate a rotation value: one moves it to 0 with default settings, the other
 * moves it to 360 and restarts linearly forever.
 */
package unnamed

internal suspend fun RotationAnimationCoroutine(animatable: AnimatableValue) {
    val target: Float = 0.0F
    AnimatableValue.animateTo(animatable, target, null, null, null, 14)
}

internal suspend fun RotationAnimationCoroutineRestart(animatable: AnimatableValue) {
    val target: Float = 360.0F
    val spec = AnimationSpecs.repeatInfinitely(AnimationSpecs.timedSpec(4666, 0, Easings.linear, 2), RepeatBehavior.Restart, 0L, 4)
    AnimatableValue.animateTo(animatable, target, spec, null, null, 12)
}
