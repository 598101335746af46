/*
 * Key function that ignores its argument and returns null for any item.
 */
package com.welrovan.hype.components.dev

internal object CodeforcesCardKtEnhancedFriendsCardNullKey : Function1<Any?, Nothing?> {

    override fun invoke(p1: Any?): Nothing? = null
}
