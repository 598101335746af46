/*
 * Suspending lambda built as a state machine. It waits TapTimings.indicationDelay, emits owner
 * through the interaction source, and then stores owner on the clickable node: as pressInteraction
 * when caseIndex is 0, and as keyPressInteraction otherwise. invoke creates a fresh copy bound to
 * the given continuation and starts it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SuspendActionCoroutine(
    val action: InteractionSourceHandle,
    val owner: InteractionEvent,
    val state: ClickableNodeBase,
    continuation: Continuation<*>?,
    val caseIndex: Int,
) : CoroutineLambdaBase(2, continuation), LambdaFunction {
    /**
     * Resume label: 0 means not yet started, 1 means resume after the delay, and 2 means resume
     * after the emit. Any other value reaches the illegalState call.
     */
    var mode = 0

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (caseIndex) {
            // The copy ignores value and keeps the branch choice, so any nonzero caseIndex becomes
            // 1.
            0 -> SuspendActionCoroutine(action, owner, state, completion, 0)
            else -> SuspendActionCoroutine(action, owner, state, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(
        p1 as CoroutineScope,
        p2 as Continuation<*>
    ) as SuspendActionCoroutine).invokeSuspend(UnitValue.INSTANCE)

    override fun invokeSuspend(`$result`: Any?): Any? {
        val unit: Any = UnitValue.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                val label = this.mode
                // Resuming at mode 1 falls through to the emit step, while resuming at mode 2 only
                // stores owner because the emit has already finished.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            // throwOnFailure rethrows a failed emit, so the node is not updated
                            // when the emit fails.
                            ResultUtils.throwOnFailure(`$result`)
                            state.pressInteraction = owner
                            return unit
                        }
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    ResultUtils.throwOnFailure(`$result`)
                    val delayMillis = TapTimings.indicationDelay
                    this.mode = 1
                    // Runs the delay with this coroutine as its completion so it resumes here.
                    @Suppress("UNCHECKED_CAST")
                    if (suspend { delay(delayMillis) }
                            .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended
                    ) {
                        return suspended
                    }
                }
                // mode is set before emit so that a suspended emit resumes in the mode 2 branch.
                this.mode = 2
                if ((action as InteractionSourceImpl).emit(owner, this) === suspended) {
                    return suspended
                }
                // This line is reached only when emit finished without suspending.
                state.pressInteraction = owner
                return unit
            }

            else -> {
                // This branch runs the same delay-then-emit sequence as case 0 but records the
                // result as the key-press interaction.
                val label = this.mode
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultUtils.throwOnFailure(`$result`)
                            state.keyPressInteraction = owner
                            return unit
                        }
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(`$result`)
                } else {
                    ResultUtils.throwOnFailure(`$result`)
                    val delayMillis = TapTimings.indicationDelay
                    this.mode = 1
                    // Runs the delay with this coroutine as its completion so it resumes here.
                    @Suppress("UNCHECKED_CAST")
                    if (suspend { delay(delayMillis) }
                            .startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended
                    ) {
                        return suspended
                    }
                }
                this.mode = 2
                if ((action as InteractionSourceImpl).emit(owner, this) === suspended) {
                    return suspended
                }
                state.keyPressInteraction = owner
                return unit
            }
        }
    }
}
