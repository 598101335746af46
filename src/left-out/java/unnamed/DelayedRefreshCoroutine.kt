package unnamed

/** Moves [owner] by [offset] from its current index, then updates [listState] at [index]. */
class DelayedRefreshCoroutine(
    private val owner: Navigator,
    private val offset: Int,
    private val listState: ReorderCallbackHolder,
    private val index: Int,
) {
    suspend operator fun invoke() {
        // The offset is added to the index read when this runs, not when it was created.
        val position = owner.state.currentIndex() + offset
        owner.moveTo(position)
        // Throws ClassCastException if listState is not a ReorderCallbackHolderImpl.
        val jumpTo: ReorderCallbackHolderImpl = listState as ReorderCallbackHolderImpl
        jumpTo.select(index, true)
    }
}
