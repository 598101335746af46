/*
 * Runs one of three delayed actions as a restartable suspend block. invoke makes a fresh copy
 * bound to the given continuation and starts invokeSuspend, which reads a delay from the owner's
 * timing configuration, waits, then fires a callback. Variants 0 and 1 wait primaryDelay, call
 * owner.callback, then clear firstPending or secondPending respectively. Variant 2 waits
 * secondaryDelay and calls extraCallback when one is set. The label field lets a resume after the
 * delay skip straight to the callback.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedActionLambda(
    val owner: ActionOwner,
    continuation: Continuation<*>?,
    val variant: Int,
) : ScopedLambdaBase(2, continuation), TwoArgFunction {
    /**
     * 0 before the delay is started, 1 while waiting on it; any other value makes invokeSuspend
     * fail.
     */
    var label: Int = 0

    /**
     * Builds a fresh instance with the same owner and variant, bound to the new continuation, so
     * each invocation has its own label; the scope value is not kept.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        when (variant) {
            0 -> return DelayedActionLambda(owner, continuation, 0)
            1 -> return DelayedActionLambda(owner, continuation, 1)
            else -> return DelayedActionLambda(owner, continuation, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        when (variant) {
            0 -> return (create(scope, continuation) as DelayedActionLambda).invokeSuspend(unit)
            1 -> return (create(scope, continuation) as DelayedActionLambda).invokeSuspend(unit)
            else -> return (create(scope, continuation) as DelayedActionLambda).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val done = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val owner = this.owner
        // delay called with this lambda as its continuation
        val pause: suspend (Long) -> Unit = ::delay
        // Calling delay as a plain function with this object as its continuation returns either
        // the suspension marker or a completed result, so both outcomes are handled below.
        @Suppress("UNCHECKED_CAST")
        val delayCall = pause as (Long, Continuation<Any?>) -> Any?
        when (variant) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val delay = (LocalLookup.current(owner, Locals.timing) as TimingConfig).primaryDelay()
                    // Set before calling delay so that when delay resumes this object,
                    // invokeSuspend takes the label 1 path and runs the callback instead of
                    // waiting again.
                    label = 1
                    if (delayCall(delay, this) === suspended) {
                        return suspended
                    }
                }
                // Reached either directly, when delay did not suspend, or on a resume with label
                // 1.
                owner.callback.invoke()
                owner.firstPending = null
                return done
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val delay = (LocalLookup.current(owner, Locals.timing) as TimingConfig).primaryDelay()
                    label = 1
                    if (delayCall(delay, this) === suspended) {
                        return suspended
                    }
                }
                owner.callback.invoke()
                owner.secondPending = null
                return done
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    // Only this variant uses secondaryDelay.
                    val delay = (LocalLookup.current(owner, Locals.timing) as TimingConfig).secondaryDelay()
                    label = 1
                    if (delayCall(delay, this) === suspended) {
                        return suspended
                    }
                }
                val action = owner.extraCallback
                // With no extraCallback set, the block just waits and finishes.
                if (action != null) {
                    action.invoke()
                }
                return done
            }
        }
    }
}
