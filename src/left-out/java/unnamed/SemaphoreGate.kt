package unnamed

import kotlinx.coroutines.sync.Semaphore

/**
 * Equality (and hash) based on the class alone, so all instances are equal.
 */
internal class SemaphoreGate(
    permits: Int,
    val owner: SemaphoreOwner,
) {
    val semaphore = Semaphore(permits)

    /**
     * Ignores permits and owner, so a hash set holds at most one gate.
     */
    override fun equals(other: Any?): Boolean = other is SemaphoreGate
    override fun hashCode(): Int = SemaphoreGate::class.hashCode()
}
