/*
 * Runs one animation step on PulseHost, chosen by kind: 0 snaps the value to 1, 1 resets the
 * offset to zero and deactivates, 2 stops the offset, and others stop the value.
 */
package unnamed

/** Suspend bodies for [PulseHost]; [kind] selects which one runs. */
class PulseCoroutine(
    private val host: PulseHost,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> host.valueAnimation.snapTo(1.0f)
            1 -> {
                host.offsetAnimation.snapTo(OffsetValue(0L))
                host.setOffset(0L)
                host.setActive(false)
            }
            2 -> host.offsetAnimation.stop()
            3 -> host.valueAnimation.stop()
            else -> host.valueAnimation.stop()
        }
    }
}
