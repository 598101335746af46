package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.OffsetAnimationCoroutine(owner: OffsetOwner, startX: Float, startY: Float) {
    val target = owner.scrollState
    // Packs both floats into one long, x in the high bits
    val offset = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
    // Example: startX 1f puts 0x3F800000 in the high half, and startY 0f leaves the low half zero.
    ScrollActions.scrollToOffset(target, offset)
}
