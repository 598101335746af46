/*
 * Defines a one-method cancellation callback; UserSupplied wraps a plain lambda and describes
 * itself by the lambda's class name and hexAddress.
 */
package kotlinx.coroutines

internal fun interface CancelHandler : NotCompleted {
    fun invoke(cause: Throwable?)

    internal class UserSupplied(private val handler: (Throwable?) -> Unit) : CancelHandler {

        override fun invoke(cause: Throwable?) { handler.invoke(cause) }

        override fun toString(): String =
            "CancelHandler.UserSupplied[" + handler.classSimpleName + "@" + hexAddress + "]"
    }
}
