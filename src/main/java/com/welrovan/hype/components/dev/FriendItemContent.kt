package com.welrovan.hype.components.dev

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welrovan.hype.data.network.model.LeetCodeProfile

// Draws one row of the friends list, comparing that friend against the user's own profile.
public class FriendItemContent(private val items: List<Any?>, private val userProfileInlined: LeetCodeProfile) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    public override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a LeetCodeProfile, otherwise the cast throws; each row receives the
        // same user profile.
        DetailedFriendCard(this.items.get(index) as LeetCodeProfile, this.userProfileInlined)
    }
}
