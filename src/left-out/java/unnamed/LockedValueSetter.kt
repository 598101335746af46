package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedValueSetter {
    val mutex = Mutex()
    val currentValue: MutableState<ContinuationKey?> = mutableStateOf(null)

    // Only one caller at a time publishes its value; the state is cleared once the continuation resumes.
    suspend fun withLockedValue(name: NamedKey): Any? =
        mutex.withLock {
            try {
                // Suspends while holding the mutex until whoever reads currentValue resumes the
                // continuation, so later callers wait; cancellation still runs the finally.
                suspendCancellableCoroutine<Any?> { continuation ->
                    currentValue.value = ContinuationKey(name, continuation)
                }
            } finally {
                currentValue.value = null
            }
        }
}
