/*
 * Maps a list index to whatever contentType returns for the item at that index.
 */
package com.welrovan.hype.components.dev

internal class CodeforcesCardKtEnhancedFriendsCardContentTypeItems(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {

    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
