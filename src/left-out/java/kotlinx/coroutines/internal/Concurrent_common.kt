/*
 * Gives AtomicReference a value property over get/set, and a loop that calls action with the
 * current value without end.
 */
package kotlinx.coroutines.internal

import java.util.concurrent.atomic.AtomicReference

public actual inline var <T> AtomicReference<T>.value: T
    get() = get()
    set(value) = set(value)

public actual inline fun <T> AtomicReference<T>.loop(action: AtomicReference<T>.(T) -> Unit) {
    while (true) {
        action(value)
    }
}
