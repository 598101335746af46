/*
 * Runs a resumable loop that watches two sync passes and keeps a selected item and a candidate
 * item in step with them. Each round awaits the Main pass and decides from its items and kind
 * whether this should be the last round. It then awaits the Final pass and updates the two holders
 * from the main result's items. The step variable drives the round inside one call. Meanwhile
 * label, scope, result and completed carry the state across each suspension, so a resume re-enters
 * at the matching step. The loop ends with Unit once a round has marked it done.
 */
package unnamed

import kotlin.coroutines.Continuation

class DeviceSyncLambda(
    val sessionFlags: SessionFlags,
    val selectedItem: ResultHolder,
    val candidateItem: ResultHolder,
    continuation: Continuation<*>?,
) : SuspendLambdaBase(2, continuation), TwoArgFunction {
    /**
     * The Main pass result, kept while suspended on the Final pass and restored when resuming with
     * label 2.
     */
    var result: SyncResult? = null
    /**
     * The done flag, saved before each suspension; it only ever moves from 0 to 1.
     */
    var completed: Int = 0
    /**
     * 0 at the start, 1 while awaiting the Main pass, 2 while awaiting the Final pass.
     */
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        val lambda = DeviceSyncLambda(sessionFlags, selectedItem, candidateItem, continuation)
        // The value passed in becomes the scope used for every awaitResult call.
        lambda.scope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as SyncScopeApi?, p2 as Continuation<*>) as DeviceSyncLambda)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(outcome: Any?): Any? {
        val currentLabel = this.label
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var done: Int
        var finalScope: SyncScopeApi? = null
        var mainEvent: SyncResult? = null
        var finalResult: Any? = null
        var mainScope: SyncScopeApi? = null
        var mainResult: Any? = null
        var loopScope: SyncScopeApi? = null
        var step: Int
        // Resume dispatch: label 2 restores done, the main result and the scope, and treats
        // outcome as the Final result; label 1 restores done and the scope, and treats outcome as
        // the Main result; label 0 starts fresh with done at 0.
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                if (currentLabel != 2) {
                    Errors.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                done = this.completed
                mainEvent = this.result
                finalScope = this.scope as SyncScopeApi?
                ResultChecks.throwOnFailure(outcome)
                finalResult = outcome
                step = 2
            } else {
                done = this.completed
                mainScope = this.scope as SyncScopeApi?
                ResultChecks.throwOnFailure(outcome)
                mainResult = outcome
                step = 1
            }
        } else {
            ResultChecks.throwOnFailure(outcome)
            loopScope = this.scope as SyncScopeApi?
            done = 0
            step = 0
        }
        while (true) {
            when (step) {
                0 -> {
                    // A round starts only while done is 0, so a round that set done still finishes
                    // its selection update and then the block returns here.
                    if (done == 0) {
                        // State is saved before awaiting so that a resume with label 1 can restore
                        // it; result is cleared because no Main result exists yet.
                        this.scope = loopScope
                        this.result = null
                        this.completed = done
                        this.label = 1
                        val current = loopScope as SyncScope
                        mainScope = current
                        mainResult = current.awaitResult(SyncPass.Main, this)
                        if (mainResult === suspended) {
                            return suspended
                        }
                        step = 1
                        continue
                    }
                    return UnitValue.INSTANCE
                }

                1 -> {
                    mainEvent = mainResult as SyncResult

                    // Done once every item is settled
                    val settledItems = mainEvent.items
                    val settledSize = settledItems.size
                    // The index reaches the size only if every item is settled, so an empty item
                    // list also sets done; the first unsettled item stops the scan and leaves done
                    // unchanged.
                    var index = 0
                    while (true) {
                        if (index >= settledSize) {
                            done = 1
                            break
                        }
                        if (!ItemChecks.isSettled(settledItems[index] as SyncItem)) {
                            break
                        }
                        index++
                    }

                    // Done once any item is handled or out of range
                    val items = mainEvent.items
                    val size = items.size
                    for (i in 0 until size) {
                        val item = items[i] as SyncItem
                        if (item.isHandled() || ItemChecks.isOutOfRange(
                                item,
                                (mainScope as SyncScope).owner.extent,
                                mainScope.padding()
                            )
                        ) {
                            done = 1
                            break
                        }
                    }

                    // Kind 2 both enables the session flags and ends the loop after this round.
                    if (mainEvent.kind == 2) {
                        sessionFlags.enabled = true
                        done = 1
                    }

                    // Saved before the Final await so that resuming with label 2 restores the Main
                    // result and the done flag.
                    this.scope = mainScope
                    this.result = mainEvent
                    this.completed = done
                    this.label = 2
                    val current = mainScope as SyncScope
                    finalScope = current
                    finalResult = current.awaitResult(SyncPass.Final, this)
                    if (finalResult === suspended) {
                        return suspended
                    }
                    step = 2
                    continue
                }

                else -> {
                    val finalItems = (finalResult as SyncResult).items
                    val finalSize = finalItems.size
                    for (i in 0 until finalSize) {
                        // A handled item in the Final pass also ends the loop after this round.
                        if ((finalItems[i] as SyncItem).isHandled()) {
                            done = 1
                            break
                        }
                    }

                    // mainEvent was set in step 1 or restored from result on resume.
                    val matches = SyncHelpers.matches(mainEvent, (selectedItem.value as SyncItem).key)
                    val items = mainEvent!!.items
                    if (matches) {
                        // Switch to the first active item
                        var foundSpace: Any? = null
                        for (i in 0 until items.size) {
                            val space = items[i]
                            if ((space as SyncItem).active) {
                                foundSpace = space
                                break
                            }
                        }
                        val activeItem = foundSpace as SyncItem?
                        if (activeItem == null) {
                            // With no active item, the loop ends at the next check and neither
                            // holder changes.
                            done = 1
                            loopScope = finalScope
                            step = 0
                            continue
                        }
                        // Both holders now point at the same active item.
                        selectedItem.value = activeItem
                        candidateItem.value = activeItem
                    } else {
                        // Find the item with the selected key
                        var foundSpace: Any? = null
                        for (i in 0 until items.size) {
                            val space = items[i]
                            if (Keys.same((space as SyncItem).key, (selectedItem.value as SyncItem).key)) {
                                foundSpace = space
                                break
                            }
                        }
                        // Stays null when no item has the selected key; selectedItem itself is
                        // left as it was.
                        candidateItem.value = foundSpace
                    }

                    // The next round reuses the scope of the Final pass.
                    loopScope = finalScope
                    step = 0
                    continue
                }
            }
        }
    }
}
