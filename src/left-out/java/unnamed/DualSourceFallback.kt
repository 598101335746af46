/*
 * Takes a fraction from the first of two g95 sources whose c() value lies in 0 to 1, else 1.0.
 * runSequentially calls d() on primary, then on secondary.
 */
package unnamed

class DualSourceFallback(
    val primary: g95,
    val secondary: g95,
) {
    fun resolveFraction(): Double {
        val primaryValue = primary.c()?.toDouble()
        // Both bounds count; a null value or one like 1.2 moves on to the next source.
        if (primaryValue != null && primaryValue in 0.0..1.0) {
            return primaryValue
        }

        val secondaryValue = secondary.c()?.toDouble()
        if (secondaryValue != null && secondaryValue in 0.0..1.0) {
            return secondaryValue
        }

        return 1.0
    }

    suspend fun runSequentially() {
        primary.d()
        secondary.d()
    }
}
