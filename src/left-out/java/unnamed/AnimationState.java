/*
 * Mutable record of one animation run: its start value, elapsed and total nanoseconds, spec,
 * completion flag, current value and initial velocity. toString writes out all eight fields.
 */
package unnamed;

public final class AnimationState
{
    public final AnimationValue start = new AnimationValue(0.0f);
    public long durationNanos;
    public long progressNanos;
    public MotionSpec animationSpec;
    public boolean isComplete;
    public float value;
    public AnimationValue initialVelocity;
    public long animationSpecDuration;

    @Override
    public final String toString()
    {
        return "progress nanos: " + this.progressNanos + ", animationSpec: " + this.animationSpec + ", isComplete: " + this.isComplete + ", value: " + this.value + ", start: " + this.start + ", initialVelocity: " + this.initialVelocity + ", durationNanos: " + this.durationNanos + ", animationSpecDuration: " + this.animationSpecDuration;
    }
}
