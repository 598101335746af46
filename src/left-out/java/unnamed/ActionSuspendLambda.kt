/*
 * Sends one event, built from the stored handle, to the owner's emitter; caseIndex decides how the
 * event is built. invoke always makes a fresh instance through create and starts it with
 * invokeSuspend(Unit). invokeSuspend is a small state machine keyed on label: 0 means the step has
 * not run yet, and 1 means it is waiting for emit to resume it. Every copy made by create shares
 * owner and arg, but each run has its own label.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ActionSuspendLambda(
    @JvmField val owner: SuspendOwner,
    @JvmField val arg: ScopeHandle,
    continuation: Continuation<*>?,
    @JvmField val caseIndex: Int,
) : SuspendLambdaBase(2, continuation), Lambda2 {
    /**
     * Resume point. It is 0 before the first step and 1 once emit has been called. Any other value
     * makes invokeSuspend report a resume before invoke.
     */
    @JvmField
    var label: Int = 0

    /**
     * value is ignored. The copy keeps owner, arg and caseIndex, except that any caseIndex outside
     * 0 to 2 becomes 3. invokeSuspend sends both through its else branch, so the behaviour is the
     * same.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (caseIndex) {
            0 -> ActionSuspendLambda(owner, arg, completion, 0)
            1 -> ActionSuspendLambda(owner, arg, completion, 1)
            2 -> ActionSuspendLambda(owner, arg, completion, 2)
            else -> ActionSuspendLambda(owner, arg, completion, 3)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        // Building a new instance for each call gives each run its own label, so separate runs
        // never share resume state.
        return (create(scope, continuation) as ActionSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Stays Unit when the step finishes at once, including when no emitter is present and
        // nothing is sent.
        var outcome: Any? = Unit
        when (caseIndex) {
            // Cases 0 and 1 emit the handle wrapped the same way.
            0, 1 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val emitter = owner.emitter
                    // With no emitter, label stays 0 and the method returns Unit without
                    // suspending.
                    if (emitter != null) {
                        // Set before emit so that, if emit suspends and later resumes this
                        // continuation, the next call takes the label == 1 branch and only checks
                        // the result.
                        label = 1
                        if ((emitter as EventSink).emit(ScopeActionWrapper(arg), this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                }
            }

            2 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val emitter = owner.emitter
                    if (emitter != null) {
                        label = 1
                        // Case 2 sends arg as it is, without a wrapper.
                        if ((emitter as EventSink).emit(arg, this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                }
            }

            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val emitter = owner.emitter
                    if (emitter != null) {
                        label = 1
                        // Every caseIndex other than 0, 1 and 2 wraps arg in ScopeActionWrapperAlt
                        // instead.
                        if ((emitter as EventSink).emit(ScopeActionWrapperAlt(arg), this) === COROUTINE_SUSPENDED) {
                            outcome = COROUTINE_SUSPENDED
                        }
                    }
                }
            }
        }
        return outcome
    }
}
