/*
 * Maps a list index to the key that key computes for the item there.
 */
package com.welrovan.hype.components.dev

internal class CodeforcesCardKtEnhancedFriendsCardKeyItems(
    private val key: Function1<Any?, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {

    override fun invoke(p1: Int): Any = key(items[p1])
}
