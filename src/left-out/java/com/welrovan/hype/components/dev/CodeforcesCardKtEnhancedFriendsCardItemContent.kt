/*
 * Draws one lazy-list item: invoke folds any change in scope and index into the dirty flags, then
 * either casts the entry at that index to User and shows FriendComparisonCard with userRating, or
 * skips the group.
 */
package com.welrovan.hype.components.dev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.welrovan.hype.data.network.model.User

internal class CodeforcesCardKtEnhancedFriendsCardItemContent(
    private val items: List<Any>,
    private val userRating: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Derive the change flags for the item scope and the index.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // With changed 0 and both inputs unchanged, dirty is 2 or 16 = 18, and 18 and 0x93 gives
        // 18, not 146, so the card is still drawn.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val user = items[index] as User
            composer.startReplaceGroup(1721904854)
            com.welrovan.hype.components.dev.FriendComparisonCard(user, userRating, composer, 0)
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
